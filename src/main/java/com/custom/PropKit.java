/*
 * Named container of properties keyed by their names, plus a map of nested kits keyed by name.
 * putProp replaces any property with the same name. The getters return the live maps, so changes
 * callers make to them alter the kit itself.
 */
package com.custom;

import java.io.Serializable;
import java.util.HashMap;

public class PropKit implements Serializable {
	private static final long serialVersionUID = 3257007648661910841L;
	private String _kitName;
	private HashMap<String,IProperty> props = new HashMap<String, IProperty>();
	private HashMap<String,PropKit> propKits = new HashMap<String, PropKit>();

	
	public PropKit(String kitName) {
		_kitName = kitName;
	}


	public void putProp(IProperty prop) {
		props.put(prop.getName(),prop);
	}
	
	public HashMap<String, PropKit> getPropKits() {
		return propKits;
	}


	public IProperty getPropByName(String propName) {
		return props.get(propName);
	}
	public int getPropCount() {
		return props.size();
	}

	public HashMap getProps() {
		return props;
	}

	public String getkitName() {
		return _kitName;
	}	
}

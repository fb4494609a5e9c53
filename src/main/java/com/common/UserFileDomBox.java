/*
 * Adds a user name as a third column. Indices 0, 1 and 2 map to the check flag, domain name and
 * user name, and other indices read as null and are ignored on write. setValueAt casts, so a value
 * of the wrong type throws ClassCastException.
 */
package com.common;

import javax.swing.JTable;

public class UserFileDomBox extends FileDomBox {
	protected String username;
	
	public UserFileDomBox(String _username, String _domainName, JTable table) {
		super(_domainName,table);
		username = _username;
	}
	
	
	public Object getValueAt(int ind) {
		if (ind == 0)
			return isCheck;
		else
		if (ind == 1)
			return domainName;
		else
		if (ind == 2)
			return username;
		else
			return null;

	}

	public void setValueAt(int ind, Object avalue) {
		if (ind == 0)
			isCheck = (Boolean)avalue;
		else
		if (ind == 1)
			domainName = (String)avalue;
		else
		if (ind == 2)
			username = (String)avalue;
	}
}

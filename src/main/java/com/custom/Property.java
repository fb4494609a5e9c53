/*
 * Abstract base storing a property's name, string value and change flag; subclasses supply the
 * editor component through getEditPan.
 */
package com.custom;

import java.awt.Component;
import java.io.Serializable;

public abstract class Property implements Serializable {
	private static final long serialVersionUID = 3256728394116050997L;
	private String _propName;
	private String _propValue;
	/**
	 * Starts false. setValue leaves it alone, so callers mark changes with setChanged.
	 */
	private boolean _isChanged;

	public Property(String name, String value) {
		_propName = name;
		_propValue = value;
	}

	public boolean isChanged() {
		return _isChanged;
	}

	public void setChanged(boolean val) {
		_isChanged = val;
	}

	public String getName() {
		return _propName;
	}

	public String getValue() {
		return _propValue;
	}

	public void setValue(String val) {
		_propValue = val;
	}

	abstract public Component getEditPan();
}

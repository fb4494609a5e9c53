/*
 * Named string property with a change flag and an editor component.
 */
package com.custom;

import java.awt.Component;

public interface IProperty {
	boolean isChanged();

	void setChanged(boolean val);

	String getName();

	String getValue();

	void setValue(String val);

	Component getEditPan();
}

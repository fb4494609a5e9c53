/*
 * Contract for a named kit holder; CustomizerDialog's OK button calls refreshProps.
 */
package com.custom;

public interface ICustomize {
	void setPropKit(PropKit propKit);

	PropKit getPropKit();

	String getkitName();

	void refreshProps();
}

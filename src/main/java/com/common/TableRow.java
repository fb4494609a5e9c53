/*
 * The contract for table rows: indexed field access, row colour, header and footer markers, and
 * row comparison.
 */
package com.common;

import java.awt.Color;

public interface TableRow
	{

	Object getField(int num);
	Object getValueAt(int num);
	void setValueAt(Object value, int num);
	Color getRowColor();	
	int getHeader();
	int getFooter();
	void setHeader(int num);
	void setFooter(int num);
	void setRowColor(Color acol);
	int compareRows(Object row);

	}

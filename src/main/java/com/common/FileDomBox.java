/*
 * Holds one domain entry in the domain filter, with a checkbox in column 0 and the name in column
 * 1. Entries start checked, so a new entry lets its domain through.
 */
package com.common;

import javax.swing.JTable;

public class FileDomBox
	{
	protected Boolean isCheck = new Boolean(true);
	protected String domainName;
	protected JTable _table;
	
	public void setAnalyzed(boolean analyzed)
		{
		// Hiding and then showing the table again makes it redraw.
		_table.setVisible(false);
		_table.setVisible(true);
		}

	public FileDomBox(String _domainName, JTable table)
		{
		domainName = _domainName;
		_table = table;
		}
	
	public Object getValueAt(int ind)
		{
		if(ind == 0)
			{
			return isCheck;
			}
		if(ind == 1)
			return domainName;

		return null;
		}

	public void setValueAt(int ind, Object avalue)
		{
		if(ind == 0)
			{
			isCheck = (Boolean) avalue;
			}
		else if(ind == 1)
			{
			domainName = (String) avalue;	
			}
			
		}

	public boolean isChecked()
		{
		return isCheck;
		}

	}

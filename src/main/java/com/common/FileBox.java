/*
 * Holds one row of the input file list: its number, whether it is to be analyzed, its name and its
 * File. Columns 0 to 2 map to number, flag and name; any other index reads null and writes
 * nothing.
 */
package com.common;

import java.io.File;

import javax.swing.JTable;

public class FileBox
	{
	private Integer num = new Integer(1);
	private String fileName = "";
	private File fileItem;
	private Boolean isAnalyze = new Boolean(true);
	private JTable _table;
	
	public void setAnalyzed(boolean analyzed)
		{
		isAnalyze = new Boolean(analyzed);
		// Hiding and then showing the table again makes it redraw the changed checkbox.
		_table.setVisible(false);
		_table.setVisible(true);
		}

	public boolean isAnalyze()
		{
		return isAnalyze;
		}

	public FileBox(int nnum, String fname, File _file, JTable table)
		{
		num = new Integer(nnum);
		fileName = fname;
		fileItem = _file;
		_table = table;
		}
	
	public Object getValueAt(int ind)
		{
		if(ind == 0)
			return num;
		if(ind == 1)
			return isAnalyze;
		if(ind == 2)
			return fileName;
		return null;
		}

	public void setValueAt(int ind, Object avalue)
		{
		if(ind == 0)
			{
			// These casts require the table to pass an Integer, Boolean and String for columns 0,
			// 1 and 2.
			num = (Integer) avalue;
			}
		else if(ind == 1)
			{
			isAnalyze = (Boolean) avalue;
			}
		else if(ind == 2)
			{
			fileName = (String) avalue;	
			}
			
		}

	public File getFile()
		{
		return fileItem;
		}

	}

/*
 * Shows a JTable over a filtered list of rows, with a toolbar to refresh, print, filter by regex,
 * reset and save as text. rows keeps every row added. filteredRows is the list the table model
 * reads, and filterRows rebuilds it with a total footer from the TotalFactory appended. The text
 * export pads each column to its widest cell. Rows must be added with addRow before a refresh or
 * filter has anything to show.
 */
package com.common;

import com.MailChecker;
import com.ToolBarWrapper;
import com.selbenor.TextEditDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class TablePanel extends JPanel 
	{
	
	/**
	 * The number of spaces added after the widest cell of each column in the text export.
	 */
	private static final int COLUMN_SPACE = 2;

	private static final long serialVersionUID = 3258130254312060977L;
	
	private String [] _columnNames;
	private JTable table;
	private JTextField filterField = new JTextField("");
	private ArrayList<TableRow> rows = new ArrayList<TableRow>();
	/**
	 * The table model is built over this same list, so changes show once the table is revalidated
	 * or redrawn.
	 */
	private ArrayList<TableRow> filteredRows = new  ArrayList<TableRow>();
	private TotalFactory _totalFactory;
	private MailChecker _mainPanel;
	private UserBox totalMb;

	/**
	 * Keeps the rows whose cell in column colNum matches the filter text, sums their four byte
	 * totals, and appends a footer with those totals in megabytes. The text is wrapped in .* on
	 * both sides, so "mail" matches "gmail.com".
	 */
	public void filterRows(int colNum)
		{
		// With no rows it returns before clearing, so the earlier shown list and footer stay.
		if(rows.size() == 0)
			return;
		Iterator iterator = rows.iterator();
		filteredRows.clear();
		Pattern patt;
		try 
			{
			patt = Pattern.compile(".*" + this.filterField.getText().trim() + ".*");
			}
		catch(RuntimeException e1)
		    {
			e1.printStackTrace();
			// Text that is not a valid regex falls back to matching every row.
			patt = Pattern.compile(".*");
		    }
		UserBox totalBytes = new UserBox("Total Bytes: ",null);
		// A new footer is made on each call from the factory, so each table supplies its own label
		// and row type.
		totalMb = (UserBox) _totalFactory.createTotal();
		totalMb.setFooter(2);
		while(iterator.hasNext())
			{
			UserBox row = (UserBox) iterator.next();
		    try {
		    // Any runtime error while matching or summing goes to the catch, which keeps the row
		    // shown.
		    Matcher m = patt.matcher(row.getValueAt(colNum).toString());
		    if(m.matches())
		    	{
		    	filteredRows.add(row);
				totalBytes.setIncoming(new Float(
						totalBytes.getIncoming().floatValue() + row.getIncoming().floatValue()));
				totalBytes.setOutgoing(new Float(
						totalBytes.getOutgoing().floatValue() + row.getOutgoing().floatValue()));
				totalBytes.setLocalIn(new Float(
						totalBytes.getLocalIn().floatValue() + row.getLocalIn().floatValue()));
				totalBytes.setLocalOut(new Float(
						totalBytes.getLocalOut().floatValue() + row.getLocalOut().floatValue()));
		    	}
		    } catch(RuntimeException e)
		   	{
		    filteredRows.add(row);
		   	}
			}
		// Dividing by 1024 twice turns bytes into megabytes; for example, 3145728 bytes gives 3.0.
		totalMb.setIncoming(new Float(
				totalBytes.getIncoming().floatValue()/1024/1024));
		totalMb.setOutgoing(new Float(
				totalBytes.getOutgoing().floatValue()/1024/1024));
		totalMb.setLocalIn(new Float(
				totalBytes.getLocalIn().floatValue()/1024/1024));
		totalMb.setLocalOut(new Float(
				totalBytes.getLocalOut().floatValue()/1024/1024));

		totalMb.setRowColor(new Color(255,200,200));
		
		// The footer is added after the loop, so it is always the last shown row.
		filteredRows.add(totalMb);
		}
	
	public void printTable()
		{
		try
			{
			table.print();
			} 
		catch (PrinterException e)
			{
			e.printStackTrace();
			}
		}
	
	/**
	 * If building the text fails, the error is printed and an empty string is returned.
	 */
	public String saveTableToText() 
		{
		try 
			{
			int[] maxLen = getMaxLengthContent();
			StringBuffer buff = new StringBuffer("");
			
			fillHeader(buff, maxLen);
			fillRows(maxLen, buff);
			return buff.toString();
			} 
		catch (Exception e)
			{
			e.printStackTrace();
			}
		return "";
		}

	private void fillRows(int[] maxLen, StringBuffer buff)
		{
		for(int i=0; i<filteredRows.size(); i++)
			{
			for(int j=0; j< _columnNames.length; j++)
				{
				// Each cell is a blank field as wide as the column's widest value plus two, with
				// the label written over its start. For example, width 5 and "abc" give "abc"
				// followed by four spaces.
				char [] labelBuff = new char[maxLen[j]+ COLUMN_SPACE];
				String label;
				if(j > 0)
					{
					label = filteredRows.get(i).getValueAt(j).toString();
					}
				else
					{
					// Column 0 prints the row's position in the shown list, counting from 1; the
					// footer gets a number too.
					label = String.valueOf(i+1);
					}
				
				Arrays.fill(labelBuff, ' ');
				String strLabel = new String(labelBuff);
				StringBuffer buf = new StringBuffer(strLabel);
				buf.replace(0, label.length(), label);
				buff.append(buf.toString());
				}
			buff.append("\r\n");
			}
		}

	private void fillHeader(StringBuffer buff, int[] maxLen)
		{
		for(int j=0; j< _columnNames.length; j++)
			{
			char [] labelBuff = new char[maxLen[j]+ COLUMN_SPACE];
			Arrays.fill(labelBuff, ' ');
			String strLabel = new String(labelBuff);
			StringBuffer buf = new StringBuffer(strLabel);
			buf.replace(0, _columnNames[j].length(), _columnNames[j]);
			buff.append(buf.toString());
			}
		buff.append("\r\n");
		buff.append("\r\n");
		}

	/**
	 * Takes the widest of the header and every shown cell for each column, footer included.
	 */
	private int[] getMaxLengthContent()
		{
		int[] maxLen = new int[_columnNames.length];
		Arrays.fill(maxLen, 0);
		for(int j=0; j< _columnNames.length; j++)
			{
			if(_columnNames[j].length() > maxLen[j])
				maxLen[j] = _columnNames[j].length();
			}
		for(int i=0; i<filteredRows.size(); i++)
			{
			for(int j=0; j< _columnNames.length; j++)
				{
				String label = filteredRows.get(i).getValueAt(j).toString();
				if(label.length() > maxLen[j])
					maxLen[j] = label.length();
				}
			}
		return maxLen;
		}

	public void repaintShow()
		{
		// Refresh always filters on column 1 with the current text, then hides and shows the table
		// again to redraw it.
		filterRows(1);
		table.setVisible(false);
		table.setVisible(true);
		}

	public void clearRows()
		{
		filteredRows.clear();
		rows.clear();
		}

	public void addRow(UserBox urow)
		{
		rows.add(urow);
		}

	public ArrayList getRows()
		{
		return filteredRows;
		}

	public JTable getTable()
		{
		return table;
		}

	private class GridToolBar extends MenuToolBar 
		{
		private static final long serialVersionUID = 3258688823398250289L;

		public GridToolBar(JMenuBar menuBar, String tbName, int mnemonic) 
			{
			super(menuBar, tbName, mnemonic);

			addButton(new RefreshButton());
			addButton(new PrintButton());
			addButton(new FilterButton());
			addSeparator();
			add(filterField);
			addSeparator();
			addButton(new DefaultButton());
			addButton(new SaveButton());
			
			setFloatable(false);
			}
		
		private class SaveButton extends ToolButton 
			{
			private static final long serialVersionUID = 3257850986847286833L;

			public SaveButton()
				{
				super(IconMaker.getIcon16(IconMaker.SAVE_ICON), "Save");
				this.createMenuItem("Save", KeyEvent.VK_1, -1);
				} 

			public void runClick()
				{
				// Opens a dialog holding the text export of the rows currently shown.
				new TextEditDialog(TablePanel.this, 
						"Save the Process Results", saveTableToText(), TextEditDialog.SAVE_DIALOG);
				}
			}

		private class RefreshButton extends ToolButton 
			{
			private static final long serialVersionUID = 3258133565714872373L;

			public RefreshButton()
				{
				super("Refresh", IconMaker.getIcon16(IconMaker.REFRESH_ICON));
				this.createMenuItem("Refresh", KeyEvent.VK_2, -1);
				} 

			public void runClick()
				{
				repaintShow();
				}
			}
		
		private class PrintButton extends ToolButton 
			{
			private static final long serialVersionUID = 3257566221992866104L;
			
			public PrintButton()
				{
				super("Print", IconMaker.getIcon16(IconMaker.PRINT_ICON));
				this.createMenuItem("Print", KeyEvent.VK_3, -1);
				} 

			public void runClick()
				{
				printTable();
				}
			}

		private class FilterButton extends ToolButton 
			{
			private static final long serialVersionUID = 3689915084788871990L;
			
			public FilterButton()
				{
				super("Filter", IconMaker.getIcon16(IconMaker.FILTER_ICON));
				this.createMenuItem("Filter", KeyEvent.VK_4, -1);
				} 

			public void runClick()
				{
				// No selection, column 0, or any column past 2 all fall back to column 1, so
				// filtering only ever uses column 1 or 2.
				int col = table.getSelectedColumn();
				if(col == -1)
					col  = 1;
				if(col > 2)
					col = 1;
				if(col < 1)
					col = 1;
				
				filterRows(col);
				table.revalidate();
				}
			}

		private class DefaultButton extends ToolButton 
			{
			private static final long serialVersionUID = 3545519495343912754L;
			
			public DefaultButton()
				{
				super("Default", IconMaker.getIcon16(IconMaker.DEFAULT_ICON));
				this.createMenuItem("Default", KeyEvent.VK_5, -1);
				} 

			public void runClick()
				{
				// Shows every row again and clears the text; no footer is built here.
				filterField.setText("");
				filteredRows.clear();
				filteredRows.addAll(rows);
				table.revalidate();
				}
			}
		}

	public TablePanel(String panelName, MailChecker panel,  int mnemonic, String[] columnNames, TotalFactory totalFactory)
		{
		_columnNames = columnNames;
		_totalFactory = totalFactory;
		_mainPanel = panel;
		
		this.setLayout(new BorderLayout());

		// The model reads filteredRows directly, so each later filterRows call changes what the
		// table shows.
		AdvancedTableModel amodel = new AdvancedTableModel(filteredRows, _columnNames);
		
		table = new JTable(amodel);
		
		amodel.setTable(table);

		// Caps the first column at 50 pixels wide.
		table.getColumnModel().getColumn(0).setMaxWidth(50);

		JScrollPane scrollPane = new JScrollPane(table);

		this.add(scrollPane, BorderLayout.CENTER);

		this.add(ToolBarWrapper.wrap(new GridToolBar(_mainPanel.getMainMenu(), panelName, mnemonic)), BorderLayout.NORTH);
		}

	}

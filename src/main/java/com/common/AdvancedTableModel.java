package com.common;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Reads the live list it is given, so changes to it show on the next repaint without events.
 * Column 0 shows the 1-based row number; the other columns show the row's own cells.
 */
public class AdvancedTableModel extends AbstractTableModel
	{
	private static final long serialVersionUID = 3688503281467946297L;
	private ArrayList<TableRow> _rows;
	private String[] _columnNames;

	public AdvancedTableModel(ArrayList<TableRow> rows, String[] columnNames)
		{
		_rows = rows;
		_columnNames = columnNames;
		}

	@Override
	public String getColumnName(int column)
		{
		return _columnNames[column];
		}

	public int getRowCount()
		{
		return _rows.size();
		}

	public int getColumnCount()
		{
		return _columnNames.length;
		}

	public Object getValueAt(int rowIndex, int columnIndex)
		{
		if(columnIndex == 0)
			return rowIndex + 1;
		return _rows.get(rowIndex).getValueAt(columnIndex);
		}

	/**
	 * A row with its own colour, such as the totals row, is painted in it.
	 */
	public void setTable(JTable table)
		{
		table.setDefaultRenderer(Object.class, new DefaultTableCellRenderer()
			{
			private static final long serialVersionUID = 3905239017343548981L;

			@Override
			public Component getTableCellRendererComponent(JTable tab, Object value,
					boolean isSelected, boolean hasFocus, int row, int column)
				{
				super.getTableCellRendererComponent(tab, value, isSelected, hasFocus, row, column);
				Color rowColor = _rows.get(row).getRowColor();
				if(!isSelected)
					setBackground(rowColor != null ? rowColor : tab.getBackground());
				return this;
				}
			});
		}
	}

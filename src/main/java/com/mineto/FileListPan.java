/*
 * Shows chosen files as a numbered table and lets the user add files through a chooser, delete the
 * selected row or clear the list. Rows are FileBox objects in an ArrayList taken from the owner's
 * data save, so the table reads and edits the same list other code sees, and the list is not
 * cleared when the panel is built. A table row index is the list index, and repaintShow's
 * visibility toggle makes the table pick up size changes.
 */
package com.mineto;

import com.MailChecker;
import com.ToolBarWrapper;
import com.common.FileBox;
import com.common.IconMaker;
import com.common.MenuToolBar;
import com.common.ToolButton;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class FileListPan extends JPanel {

	private static final long serialVersionUID = 3761124950983127863L;
	public String _path;
	/**
	 * Holds only the most recent batch passed to setFiles, not every listed file.
	 */
	private File[] _files;
	private String[] columnNames = {"NN", "Check", "Name"};
	private FileTableModel tableModel;
	private JTable table; 
	private File currDir;
	private MailChecker _mainPanel;
	private ArrayList<FileBox> rows;
	
	public void repaintShow() {
		table.setVisible(false);
		table.setVisible(true);
	}
	
	  
	private class FileTableModel extends AbstractTableModel {
		
		private static final long serialVersionUID = 3258416114466894393L;

		@Override
        public String getColumnName(int column) {
			return columnNames[column];
		}
		
		public int getRowCount() {
			return rows.size();
		}
	
		public int getColumnCount() { 
			return columnNames.length;
		}
	
		public Object getValueAt(int rowIndex, int columnIndex) {
			try {
				// ArrayList lookup by position; an index out of range is caught and shown as "?".
				FileBox row = rows.get(rowIndex);			
				return row.getValueAt(columnIndex);
			} catch(RuntimeException e) {
				e.printStackTrace();
				return "?";
			}	
			
		}
		
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			FileBox row = rows.get(rowIndex);
			row.setValueAt(columnIndex, aValue);
			fireTableCellUpdated(rowIndex, columnIndex);
		}
		
		@Override
		public Class<?> getColumnClass(int c) {
			// The class comes from row 0; with no rows the lookup returns "?", so every column is
			// treated as String.
			return getValueAt(0, c).getClass();
		}
		
		@Override
		public boolean isCellEditable(int r, int c) {
			// Column 0, the NN number, is read-only; Check and Name are editable and edits go to
			// FileBox.setValueAt.
			if (c < 1) {
				return false;
			} else {
				return true;
			}
		}
	}
		
	public FileListPan(MailChecker owner) {
		_mainPanel = owner;
		// Not cleared here, so rows already in the data save appear when the panel opens.
		rows = _mainPanel.getDataSave().getFileRows();
		setLayout(new BorderLayout());
		tableModel = new FileTableModel();
		table = new JTable(tableModel); 
		table.getColumnModel().getColumn(0).setMaxWidth(50);
		table.getColumnModel().getColumn(1).setMaxWidth(60);
		
		JScrollPane scrollPane = new JScrollPane(table);    
		add(scrollPane, BorderLayout.CENTER);
		add(ToolBarWrapper.wrap(new GridToolBar(_mainPanel.getMainMenu(), "Files", KeyEvent.VK_F)), BorderLayout.NORTH);
	}
	
	
	public void cleanFiles() {
		// Empties the shared list in place, so the data save loses the rows too.
		rows.clear();
		repaintShow();
    }
	
	public void setFiles(File[] files) {
		FileBox row;
		_files = files;
		for(int i = 0; i < _files.length; i++) {
				// The first argument is the list size plus one at the time of adding: with 3 rows,
				// two new files get 4 and 5. Numbers are not recomputed after a delete, so
				// deleting row 2 of three and adding a file gives another 3.
				row = new FileBox(rows.size() + 1, _files[i].getName(), _files[i] , table);
				rows.add(row);
		}
		repaintShow();
		
	}
	
	private class GridToolBar extends MenuToolBar {
			
		private static final long serialVersionUID = 3833184748339213107L;

		public GridToolBar(JMenuBar menuBar, String tbName, int mnemonic) {
			super(menuBar, tbName, mnemonic);
			addButton(new LoadButton());
			addButton(new DeleteButton());
			addButton(new ClearButton());
			addButton(new RefreshButton());
			setFloatable(false);
		}
		
		private class RefreshButton extends ToolButton {

			private static final long serialVersionUID = 3761403097359922488L;

			public RefreshButton() {
				super(IconMaker.getIcon16(IconMaker.REFRESH_ICON), "Refresh");
				createMenuItem("Refresh", KeyEvent.VK_R, -1);
			}
			
			public void runClick() {
					
				repaintShow();
			}
		}
		
		private class LoadButton extends ToolButton {

			private static final long serialVersionUID = 3834024753781617971L;

			public LoadButton() {
				super(IconMaker.getIcon16(IconMaker.LOAD_ICON), "Load");
				createMenuItem("Load", KeyEvent.VK_9, KeyEvent.ALT_MASK);
			}
			
			public void runClick() {
					
					JFileChooser chooser = new JFileChooser();
					if (currDir != null) chooser.setSelectedFile(currDir);
					chooser.setDialogType(JFileChooser.OPEN_DIALOG);
					chooser.setMultiSelectionEnabled(true);
					int returnVal = chooser.showOpenDialog(_mainPanel);
					if (returnVal == chooser.APPROVE_OPTION) {
						   currDir = chooser.getSelectedFile();
						   // Every selected file is added; currDir keeps the chooser's current
						   // selection to preselect it next time.
						   setFiles(chooser.getSelectedFiles());
					}
			}
		}
		
		
		private class DeleteButton extends ToolButton {

			private static final long serialVersionUID = 3257008765268931891L;

			public DeleteButton() {
				super(IconMaker.getIcon16(IconMaker.DELETE_ICON), "Delete");
				createMenuItem("Delete", KeyEvent.VK_D, -1);
			}
			
			public void runClick() {
				if(table.getSelectedRow() == -1) return;
				// remove(int) uses the view row as the list index; the table sets no row sorter,
				// so the two match.
				rows.remove(table.getSelectedRow());	
				repaintShow();
				
			}
		}
		
		
		private class ClearButton extends ToolButton {

			private static final long serialVersionUID = 3761404209790464565L;

			public ClearButton() {
				super(IconMaker.getIcon16(IconMaker.CLEAR_ICON), "Clear");
				createMenuItem("Clear", KeyEvent.VK_C, -1);
			}
			
			public void runClick() {
					
				cleanFiles();
			}
		}

	}

}

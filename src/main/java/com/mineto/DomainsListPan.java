/*
 * Shows a list of domain names as a two-column table and lets the user load it from a text file,
 * edit it as text, delete or clear entries and write it back to a file. The rows live in a HashMap
 * keyed by the line text, taken from the owner's data save and emptied when the panel is built, so
 * other code holding that map sees the same entries. The table model reaches a row by its position
 * in the map's values, so row order follows HashMap iteration order and can shift as entries are
 * added. The text kept in _fileContent seeds the edit dialog and is replaced by each load or saved
 * edit.
 */
package com.mineto;

import com.MailChecker;
import com.ToolBarWrapper;
import com.common.FileDomBox;
import com.common.IconMaker;
import com.common.MenuToolBar;
import com.common.ToolButton;
import com.selbenor.TextEditDialog;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.util.HashMap;

import javax.swing.JFileChooser;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class DomainsListPan extends JPanel {

	private static final long serialVersionUID = 3977017327533439028L;
	/**
	 * Text from the last load or saved edit; it starts empty, so the first edit opens a blank
	 * dialog unless a file was loaded.
	 */
	private String _fileContent = "";
	/**
	 * Last file picked in either chooser; it preselects the same file in the next Load or Save
	 * dialog.
	 */
	private File currDir;
	private String[] columnNames = {"Check", "Domain Name"};
	private FileTableModel tableModel;
	private JTable table; 
	private MailChecker _mainPanel;
	/**
	 * Shared map from line text to row; duplicate lines collapse into one entry, the later put
	 * replacing the earlier one.
	 */
	private HashMap<String, FileDomBox> rows;
	
	/**
	 * Hiding and showing the table makes it lay out and paint again with the current map size; the
	 * model fires no insert or structure events when the map changes.
	 */
	public void repaintShow() {
		table.setVisible(false);
		table.setVisible(true);
	}
	
	  
	private class FileTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 3618695301414859314L;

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
				// Each call copies the map values into a new array and indexes it, so a lookup
				// costs the map size and the index means position in HashMap iteration order. An
				// index past the end throws, and the catch turns that into "?".
				FileDomBox row = (FileDomBox) rows.values().toArray()[rowIndex];			
				return row.getValueAt(columnIndex);
			} catch(RuntimeException e) {
				e.printStackTrace();
				return "?";
			}	
			
		}
		
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			FileDomBox row = (FileDomBox) rows.values().toArray()[rowIndex];
			row.setValueAt(columnIndex, aValue);
			fireTableCellUpdated(rowIndex, columnIndex);
		}
		
		@Override
		public Class<?> getColumnClass(int c) {
			// Takes the class from row 0; with an empty map the lookup throws, the catch returns
			// "?", and the column class becomes String.
			return getValueAt(0, c).getClass();
		}
		
		@Override
		public boolean isCellEditable(int r, int c) {
			// Only column 0, the check column, can be edited; domain names change only through the
			// edit dialog, load, delete or clear.
			if (c < 1) {
				return true;
			} else {
				return false;
			}
		}
	}
		
	public DomainsListPan(MailChecker owner) {
		_mainPanel = owner;
		// The map belongs to the data save and is cleared here, so a new panel starts empty and
		// other holders of the map see the clear.
		rows = _mainPanel.getDataSave().getDomainsFilter();
		rows.clear();
		setLayout(new BorderLayout());
		tableModel = new FileTableModel();
		table = new JTable(tableModel); 
		table.getColumnModel().getColumn(0).setMaxWidth(50);
		JScrollPane scrollPane = new JScrollPane(table);    
		add(scrollPane, BorderLayout.CENTER);
		add(ToolBarWrapper.wrap(new GridToolBar(_mainPanel.getMainMenu(), "Local Domains", KeyEvent.VK_D)), BorderLayout.NORTH);
	
	}
	
	
	public void cleanFiles() {
		rows.clear();
		// The map is emptied in place, so the data save also loses every entry.
		table.revalidate();
    }
	 
	private class GridToolBar extends MenuToolBar {
			
		private static final long serialVersionUID = 3257005475274043700L;

		public GridToolBar(JMenuBar menuBar, String tbName, int mnemonic) {
			super(menuBar, tbName, mnemonic);
			addButton(new LoadButton());
			addButton(new DeleteButton());
			addButton(new ClearButton());
			addButton(new RefreshButton());
			addButton(new EditButton());
			addButton(new SaveButton());
			setFloatable(false);
		}
		
		private class SaveButton extends ToolButton {

			private static final long serialVersionUID = 3977297707343687986L;

			public SaveButton() {
				super(IconMaker.getIcon16(IconMaker.SAVE_ICON), "Save");
				createMenuItem("Save", KeyEvent.VK_1, -1);
			}
			
			public void runClick() {
					
					JFileChooser chooser = new JFileChooser();
					// Only the single selected file is written, through setFileContent.
					if (currDir != null) chooser.setSelectedFile(currDir);
					chooser.setDialogType(JFileChooser.OPEN_DIALOG);
					chooser.setMultiSelectionEnabled(true);
					int returnVal = chooser.showSaveDialog(_mainPanel);
					if (returnVal == chooser.APPROVE_OPTION) {
						   currDir = chooser.getSelectedFile();
						   setFileContent(currDir);
					}
			}
			
		}
		
		private class EditButton extends ToolButton {

			private static final long serialVersionUID = 3256727294537118260L;
			
			public EditButton() {
				super(IconMaker.getIcon16(IconMaker.EDIT_ICON), "Add or Edit");
				createMenuItem("Add or Edit", KeyEvent.VK_2, -1);
			}	
			
			public void runClick() {
				FileDomBox row;
				String res = "";
				// The dialog starts with _fileContent; when saved, the whole map is rebuilt from
				// its text, one row per line. Unlike Load, lines of any length are kept, blank
				// ones included, and _fileContent takes the unfiltered text.
				TextEditDialog dlg = new TextEditDialog(_mainPanel, "Editing the Local Domains List", _fileContent);
				if(dlg.isSaved()) {
					try {
						rows.clear();
						_fileContent = dlg.getText().getText();
						StringReader strreader  = new StringReader(dlg.getText().getText());
						BufferedReader buf = new BufferedReader(strreader);
						res = buf.readLine();
						while(res != null) {
							row = new FileDomBox(res, table);
							rows.put(res, row);
							res = buf.readLine();
						}
					repaintShow();	
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
		
		private class RefreshButton extends ToolButton {

			private static final long serialVersionUID = 3258416122989588528L;

			public RefreshButton() {
				super(IconMaker.getIcon16(IconMaker.REFRESH_ICON), "Refresh");
				createMenuItem("Refresh", KeyEvent.VK_3, -1);
			}
			
			public void runClick() {
					
				repaintShow();
			}
		}
		
		private class LoadButton extends ToolButton {

			private static final long serialVersionUID = 3256445819677849910L;

			public LoadButton() {
				super(IconMaker.getIcon16(IconMaker.LOAD_ICON), "Load");
				createMenuItem("Load", KeyEvent.VK_4, -1);
			}
			
			public void runClick() {
					
					JFileChooser chooser = new JFileChooser();
					if (currDir != null) chooser.setSelectedFile(currDir);
					chooser.setDialogType(JFileChooser.OPEN_DIALOG);
					chooser.setMultiSelectionEnabled(true);
					int returnVal = chooser.showOpenDialog(_mainPanel);
					if (returnVal == chooser.APPROVE_OPTION) {
						   currDir = chooser.getSelectedFile();
						   // Rows from the file are added without clearing the map first, so
						   // earlier entries remain, while _fileContent ends up holding only this
						   // file's kept lines.
						   getFileContent(currDir);
						   repaintShow();
					}
			}
		}
		
		/**
		 * Reads with the platform default charset; each kept line becomes a row keyed by itself
		 * and is appended with a newline to the text that replaces _fileContent. For example, the
		 * lines a.com, x and an empty line give one row and content a.com followed by a newline.
		 * On a missing file or read error the failure is only printed, _fileContent stays
		 * unchanged, and rows added before the error remain.
		 */
		private void getFileContent(File fitem) {
			FileDomBox dbox;
			StringBuffer stringB;
			try {
				FileInputStream fin = new FileInputStream(fitem);
				String res = "";
				try (BufferedReader buf = new BufferedReader(new InputStreamReader(fin))) {
					res = buf.readLine();
					stringB = new StringBuffer("");
					while(res != null) {
						// lines shorter than two characters are skipped
						if(res.length()<2) {
							res = buf.readLine();	
							continue;
						}
						dbox = new FileDomBox(res, table);
						stringB.append(res + "\n");
						rows.put(res, dbox);
						res = buf.readLine();
					}
					_fileContent = stringB.toString();

				} catch (IOException e1) {
					e1.printStackTrace();
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Writes with the platform default charset, reading each row by the same array-by-position
		 * lookup the table model uses.
		 */
		private void setFileContent(File fitem) {
			FileDomBox row;
			try {
				FileOutputStream fout = new FileOutputStream(fitem);
				try (BufferedWriter buf = new BufferedWriter(new OutputStreamWriter(fout))) {
					// One line per row is written from column 1, in map iteration order. The
					// chosen file is overwritten, and a write error is shown to the user.
					for(int i = 0; i < rows.size(); i++) {
						row = (FileDomBox) rows.values().toArray()[i];
						buf.write(row.getValueAt(1).toString()+"\n");	
					}
					buf.flush();

				} catch (IOException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(_mainPanel, e1.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(_mainPanel, e.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
			}
		}

		private class DeleteButton extends ToolButton {

			private static final long serialVersionUID = 3689070638266856761L;

			public DeleteButton() {
				super(IconMaker.getIcon16(IconMaker.DELETE_ICON), "Delete");
				createMenuItem("Delete", KeyEvent.VK_5, -1);
			}
			
			public void runClick() {
				// getSelectedRow returns -1 when no row is selected.
				if(table.getSelectedRow() == -1) return;
				// The map is keyed by line text, so the entry is removed by the value in column 1
				// of the selected row; if that value differs from every key, nothing is removed.
				Object delObj = tableModel.getValueAt(table.getSelectedRow(), 1);
				rows.remove(delObj);	
				 
				repaintShow();
				
			}
		}
		
		
		private class ClearButton extends ToolButton {

			private static final long serialVersionUID = 3256444715736969525L;

			public ClearButton() {
				super(IconMaker.getIcon16(IconMaker.CLEAR_ICON), "Clear");
				createMenuItem("Clear", KeyEvent.VK_6, -1);
			}
			
			public void runClick() {
					
				cleanFiles();
			}
		}

	}

}

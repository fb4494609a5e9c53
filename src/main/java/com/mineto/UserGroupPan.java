/*
 * Shows a filter list of local users, one row per user@domain entry, in a table with a toolbar
 * that loads, edits, saves, deletes and clears the entries. The row and domain maps are taken from
 * the owner's data store at construction, so changes made here are seen by whatever else reads
 * those maps. The table model reads the row map directly: a row index is a position in the map's
 * value order, rebuilt on each access. Load, edit and save all parse or write lines of the form
 * user@domain. isUserFiltered answers queries against the same map.
 */
package com.mineto;

import com.MailChecker;
import com.ToolBarWrapper;
import com.common.FileDomBox;
import com.common.IconMaker;
import com.common.MenuToolBar;
import com.common.ToolButton;
import com.common.UserFileDomBox;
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

public class UserGroupPan extends JPanel {
	private static final long serialVersionUID = 3690753982062670647L;
	public String _path;

	private File currDir;

	private String[] columnNames = { "Check", "Domain", "User" };

	private FileTableModel tableModel;
	private JTable table;
	private MailChecker _mainPanel;
	/**
	 * Keyed by the user part before the '@'; a later line with the same user replaces the earlier
	 * entry.
	 */
	private HashMap<String, UserFileDomBox> rows;
	/**
	 * Keyed by domain, so many users on one domain give a single entry.
	 */
	private HashMap<String, FileDomBox> domains;
	/**
	 * Holds the text offered in the edit dialog: either the accepted lines from the last load or
	 * the full text of the last saved edit.
	 */
	private String _fileContent = "";

	/**
	 * Hiding and showing the table forces it to repaint from the current map contents after
	 * entries change.
	 */
	public void repaintShow() {
		table.setVisible(false);
		table.setVisible(true);
	}

	/**
	 * Each call turns the map values into a fresh array and indexes it, so row order follows the
	 * hash map's iteration order rather than file order.
	 */
	private class FileTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 3617569401457684790L;

		@Override
		public String getColumnName(int column) {
			return columnNames[column];
		}

		@Override
		public int getRowCount() {
			return rows.size();
		}

		@Override
		public int getColumnCount() {
			return columnNames.length;
		}

		/**
		 * An index outside the map, such as row 0 of an empty table, throws inside the lookup; the
		 * catch turns that into "?" so rendering continues.
		 */
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			try {
				FileDomBox row = (FileDomBox) rows.values().toArray()[rowIndex];
				return row.getValueAt(columnIndex);
			} catch (RuntimeException e) {
				e.printStackTrace();
				return "?";
			}
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			FileDomBox row = (FileDomBox) rows.values().toArray()[rowIndex];
			row.setValueAt(columnIndex, aValue);
			fireTableCellUpdated(rowIndex, columnIndex);
		}

		/**
		 * Takes the class of the value in row 0, so with no rows every column reports String
		 * because getValueAt returns "?".
		 */
		public Class<?> getColumnClass(int c) {
			return getValueAt(0, c).getClass();
		}

		/**
		 * Only column 0, labelled Check, can be edited; Domain and User are read-only.
		 */
		public boolean isCellEditable(int row, int col) {
			if (col < 1)
				return true;
			else
				return false;
		}
	}

	public UserGroupPan(MailChecker owner) {
		_mainPanel = owner;
		// The maps must be fetched before the model is built, because the model reads them on
		// every call; clearing them drops any filter left in the shared store.
		rows = _mainPanel.getDataSave().getUsersFilter();
		domains = _mainPanel.getDataSave().getDomainsFilter();
		rows.clear();
		domains.clear();
		setLayout(new BorderLayout());
		tableModel = new FileTableModel();
		table = new JTable(tableModel);
		table.getColumnModel().getColumn(0).setMaxWidth(50);
		JScrollPane scrollPane = new JScrollPane(table);
		add(scrollPane, BorderLayout.CENTER);
		add(ToolBarWrapper.wrap(new GridToolBar(_mainPanel.getMainMenu(), "Local Users", KeyEvent.VK_L)),
				BorderLayout.NORTH);

	}

	public void cleanFiles() {
		rows.clear();
		table.revalidate();
	}

	/**
	 * An empty list lets every user through. Otherwise a user passes only if listed and checked;
	 * an unlisted user gives false.
	 */
	public boolean isUserFiltered(String userName) {

		if (rows.size() == 0)
			return true;

		UserFileDomBox ufd = rows.get(userName);

		if (ufd != null)
			return ufd.isChecked();
		else

			return false;
	}

	private class GridToolBar extends MenuToolBar {
		private static final long serialVersionUID = 3258417231124510772L;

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
			private static final long serialVersionUID = 3257845463586779192L;

			public SaveButton() {
				super(IconMaker.getIcon16(IconMaker.SAVE_ICON), "Save");
				createMenuItem("Save", KeyEvent.VK_1, -1);
			}

			/**
			 * Writes every current row to the chosen file in place of its contents, via
			 * setFileContent; the chosen file also becomes the default for the next chooser.
			 */
			@Override
			public void runClick() {
				JFileChooser chooser = new JFileChooser();
				if (currDir != null)
					chooser.setSelectedFile(currDir);
				chooser.setDialogType(JFileChooser.OPEN_DIALOG);
				chooser.setMultiSelectionEnabled(true);
				int returnVal = chooser.showSaveDialog(_mainPanel);

				if (returnVal == JFileChooser.APPROVE_OPTION) {
					currDir = chooser.getSelectedFile();
					setFileContent(currDir);
				}
			}
		}

		private class EditButton extends ToolButton {
			private static final long serialVersionUID = 3257845463569937975L;

			public EditButton() {
				super(IconMaker.getIcon16(IconMaker.EDIT_ICON), "Add or Edit");
				createMenuItem("Add or Edit", KeyEvent.VK_2, -1);
			}

			@Override
			public void runClick() {
				TextEditDialog dlg = new TextEditDialog(_mainPanel, "Editing the Local Users List", _fileContent);
				if (dlg.isSaved()) {
					String res = "";
					try {
						rows.clear();
						domains.clear();
						// The full edited text is kept, skipped lines included, so it reappears
						// unchanged the next time the dialog opens.
						_fileContent = dlg.getText().getText();
						StringReader strreader = new StringReader(dlg.getText().getText());
						BufferedReader buf = new BufferedReader(strreader);
						res = buf.readLine();
						while (res != null) {
							String[] arres = res.split("@");
							// A line without the separator, such as a blank one, is skipped.
							if (arres.length < 2) {
								res = buf.readLine();
								continue;
							}
							UserFileDomBox ufd = new UserFileDomBox(arres[0], arres[1], table);
							rows.put(arres[0], ufd);
							FileDomBox dbox = new FileDomBox(arres[1], table);
							domains.put(arres[1], dbox);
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
			private static final long serialVersionUID = 4049360816153113398L;

			public RefreshButton() {
				super(IconMaker.getIcon16(IconMaker.REFRESH_ICON), "Refresh");
				createMenuItem("Refresh", KeyEvent.VK_3, -1);
			}

			@Override
			public void runClick() {
				repaintShow();
			}
		}

		private class LoadButton extends ToolButton {
			private static final long serialVersionUID = 4049352028667262519L;

			public LoadButton() {
				super(IconMaker.getIcon16(IconMaker.LOAD_ICON), "Load");
				createMenuItem("Load", KeyEvent.VK_4, -1);
			}

			/**
			 * Entries from the chosen file are added to the maps without clearing them first, so
			 * loading merges with what is already listed.
			 */
			@Override
			public void runClick() {
				JFileChooser chooser = new JFileChooser();
				if (currDir != null)
					chooser.setSelectedFile(currDir);
				chooser.setDialogType(JFileChooser.OPEN_DIALOG);
				chooser.setMultiSelectionEnabled(true);
				int returnVal = chooser.showOpenDialog(_mainPanel);

				if (returnVal == JFileChooser.APPROVE_OPTION) {
					currDir = chooser.getSelectedFile();
					getFileContent(currDir);
					repaintShow();
				}

			}
		}

		private void getFileContent(File fitem) {
			try {
				FileInputStream fin = new FileInputStream(fitem);
				String res = "";
				try (BufferedReader buf = new BufferedReader(new InputStreamReader(fin))) {
					res = buf.readLine();
					StringBuffer stringB = new StringBuffer("");
					while (res != null) {
						if (res.length() < 6 || res.split("@").length < 2) {
							res = buf.readLine();
							continue;
						}
						String[] arres = res.split("@");
						UserFileDomBox ufd = new UserFileDomBox(arres[0], arres[1], table);
						rows.put(arres[0], ufd);
						stringB.append(res + "\n");
						FileDomBox dbox = new FileDomBox(arres[1], table);
						domains.put(arres[1], dbox);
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
		 * Writes one line per row as column 2 (User), '@', then column 1 (Domain), in map order.
		 * Failures are printed and also shown to the user in an error dialog.
		 */
		private void setFileContent(File fitem) {
			try {
				FileOutputStream fout = new FileOutputStream(fitem);
				try (BufferedWriter buf = new BufferedWriter(new OutputStreamWriter(fout))) {
					for (int i = 0; i < rows.size(); i++) {
						UserFileDomBox row = (UserFileDomBox) rows.values().toArray()[i];
						buf.write(row.getValueAt(2).toString() + "@" + row.getValueAt(1).toString() + "\n");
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
			private static final long serialVersionUID = 3257290210214491702L;

			public DeleteButton() {
				super(IconMaker.getIcon16(IconMaker.DELETE_ICON), "Delete");
				createMenuItem("Delete", KeyEvent.VK_5, -1);
			}

			@Override
			public void runClick() {
				if (table.getSelectedRow() == -1)
					return;

				// The User column value is used as the map key, which matches how loading keys
				// rows by the part before the '@'. The domain entry stays in its map.
				Object delObj = tableModel.getValueAt(table.getSelectedRow(), 2);
				rows.remove(delObj);
				repaintShow();
			}
		}

		private class ClearButton extends ToolButton {
			private static final long serialVersionUID = 3834587690900141369L;

			public ClearButton() {
				super(IconMaker.getIcon16(IconMaker.CLEAR_ICON), "Clear");
				createMenuItem("Clear", KeyEvent.VK_6, -1);
			}

			@Override
			public void runClick() {
				// Empties only the row map; the domain map and the stored edit text are kept.
				cleanFiles();
			}
		}
	}
}

/*
 * Shows a modal text editor that each constructor builds and displays, blocking until it closes,
 * so the caller reads isSaved() and getText() after construction. EDIT_DIALOG adds an OK button
 * that marks the result saved. Any other type drops OK and uses a fixed-width Courier New font and
 * a wider window. Close just disposes.
 */
package com.selbenor;

import com.common.IconMaker;
import com.common.PositionUtilities;
import com.common.ToolButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class TextEditDialog extends JDialog {
	private static final long serialVersionUID = 3258131340838123829L;
	/**
	 * Dialog types. The code only tests for EDIT_DIALOG, so every other value, SAVE_DIALOG
	 * included, gets the save layout.
	 */
	public final static int EDIT_DIALOG = 0;
	public final static int SAVE_DIALOG = 1;

	private class OKButton extends ToolButton {
		private static final long serialVersionUID = 3762816008473555506L;

		public OKButton() {
			super("OK", IconMaker.getIcon16(IconMaker.OK_ICON));
		}

		/**
		 * Marks the dialog saved, so once the constructor returns the caller knows to take the
		 * edited text.
		 */
		public void runClick() {
			isSaved = true;
			dispose();
		}
	}

	private class CancelButton extends ToolButton {
		private static final long serialVersionUID = 3258131362279076150L;

		public CancelButton() {
			super("Close", IconMaker.getIcon16(IconMaker.DEFAULT_ICON));
		}

		/**
		 * Leaves isSaved false. Edits remain in the text area, and getText still returns them.
		 */
		public void runClick() {
			dispose();
		}

	}

	private class SaveButton extends ToolButton {
		private static final long serialVersionUID = 3618983377722816822L;

		public SaveButton() {
			super("Save", IconMaker.getIcon16(IconMaker.SAVE_ICON));
		}

		/**
		 * The dialog closes only after an approved save is written. isSaved is left unchanged, so
		 * Save alone does not count as OK.
		 */
		public void runClick() {
			JFileChooser chooser = new JFileChooser();
			chooser.setDialogType(JFileChooser.SAVE_DIALOG);
			chooser.setSelectedFile(new File(this.getUserFileName()));
			int returnVal = chooser.showSaveDialog(TextEditDialog.this);
			if (returnVal == JFileChooser.APPROVE_OPTION && setFileContent(chooser.getSelectedFile())) {
				dispose();
			}
		}

		private String getUserFileName() {
			return ".txt";
		}

		private void saveUserFilename(File selectedFile) {
			// getClass() is this inner class, so the node belongs to the com.selbenor package. The
			// key holds an absolute path.
			Preferences prefs = Preferences.userNodeForPackage(getClass());
			prefs.put("userFileName", selectedFile.getAbsolutePath());
		}
	}

	/**
	 * Writes with the platform default charset. A failed write is shown to the user and returns
	 * false, so the dialog stays open with its text.
	 */
	private boolean setFileContent(File fitem) {
		// Opening the stream sits in the outer try, so a file that cannot be created reaches the
		// FileNotFoundException branch. Once the stream is open, try-with-resources closes the
		// writer, and with it the stream, even when the write fails.
		FileOutputStream fout;
		try {
			fout = new FileOutputStream(fitem);
			try (BufferedWriter buf = new BufferedWriter(new OutputStreamWriter(fout))) {
				buf.write(_text.getText());
				buf.flush();
				return true;
			} catch (IOException e1) {
				e1.printStackTrace();
				JOptionPane.showMessageDialog(this, e1.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}

	public JTextArea getText() {
		return _text;
	}

	/**
	 * Reads _dlgType and _text, so the constructors must set both before calling it. For non-edit
	 * types it also sets the text area's font as a side effect.
	 */
	private JPanel getButtonPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		if (_dlgType == EDIT_DIALOG)
			panel.add(new OKButton());
		else
			_text.setFont(new Font("Courier New", Font.PLAIN, 14));
		panel.add(new SaveButton());
		panel.add(new CancelButton());
		panel.setBorder(BorderFactory.createEtchedBorder());
		return panel;
	}

	private JPanel getMainPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(new JScrollPane(_text), BorderLayout.CENTER);
		panel.setBorder(BorderFactory.createEtchedBorder());
		return panel;
	}

	/**
	 * Declared after the methods but initialized before any constructor body runs, so _text exists
	 * when the constructors fill it.
	 */
	private boolean isSaved = false;
	private JTextArea _text = new JTextArea();
	private int _dlgType = EDIT_DIALOG;

	public TextEditDialog(Component owner, String title, String editText) {
		super((Frame) SwingUtilities.getWindowAncestor(owner), true);
		this.setTitle(title);
		_text.setText(editText);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
		getContentPane().add(getMainPanel(), BorderLayout.CENTER);
		setSize(400, 500);
		PositionUtilities.setCentered(this);
		setVisible(true);
	}

	public TextEditDialog(Component owner, String title, String editText,
			int dlgType) {
		super((Frame) SwingUtilities.getWindowAncestor(owner), true);
		// Set before getButtonPanel runs, since the buttons and the font depend on it.
		this._dlgType = dlgType;
		this.setTitle(title);
		_text.setText(editText);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
		getContentPane().add(getMainPanel(), BorderLayout.CENTER);
		// EDIT_DIALOG gets 400x500; any other type is widened to 780x500.
		if (_dlgType == EDIT_DIALOG)
			setSize(400, 500);
		else
			setSize(780, 500);
		PositionUtilities.setCentered(this);
		setVisible(true);
	}

	public boolean isSaved() {
		return isSaved;
	}
}

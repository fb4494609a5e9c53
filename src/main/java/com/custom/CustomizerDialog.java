/*
 * Builds a modal settings dialog with a split center area and OK, Save and Close buttons. Callers
 * register ICustomize kits with putProp. OK marks the dialog saved and calls refreshProps on each
 * kit in registration order before closing. Close only disposes. Save asks for a file, hands it to
 * setFileContent and closes only on approval.
 */
package com.custom;

import com.common.IconMaker;
import com.common.PositionUtilities;
import com.common.ToolButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/**
 * A modal dialog. The constructor only builds it, so kits can be registered with putProp before
 * setVisible(true) shows it and blocks until it closes; isSaved() is meaningful only afterwards.
 */
public class CustomizerDialog extends JDialog implements Serializable {

	private static final long serialVersionUID = 3689346624409056313L;
	private boolean isSaved = false;
	/**
	 * Kits registered through putProp, kept in insertion order. A kit added twice is refreshed
	 * once per entry.
	 */
	private ArrayList<ICustomize> compProps = new ArrayList<ICustomize>();

	public void putProp(ICustomize propList) {
		compProps.add(propList);
	}

	private class OKButton extends ToolButton {
		private static final long serialVersionUID = 4050200821561833270L;

		public OKButton() {
			super("OK", IconMaker.getIcon16(IconMaker.OK_ICON));
		}

		/**
		 * isSaved is set before the kits refresh, so it already reads true if a refreshProps call
		 * throws, and dispose is then skipped.
		 */
		public void runClick() {
			isSaved = true;
			setPropsAnyWhere();
			dispose();
		}

		private void setPropsAnyWhere() {
			for (Iterator<ICustomize> i = compProps.iterator(); i.hasNext();) {
				ICustomize propList = i.next();
				propList.refreshProps();
			}
		}
	}

	private class CancelButton extends ToolButton {

		private static final long serialVersionUID = 3546643192066750007L;

		public CancelButton() {
			super("Close", IconMaker.getIcon16(IconMaker.DEFAULT_ICON));
		}

		/**
		 * Closes without touching isSaved, so isSaved() stays false unless OK was pressed.
		 */
		public void runClick() {
			dispose();
		}

	}

	private class SaveButton extends ToolButton {

		private static final long serialVersionUID = 3904679388112171577L;

		public SaveButton() {
			super("Save", IconMaker.getIcon16(IconMaker.SAVE_ICON));
		}

		public void runClick() {
			JFileChooser chooser = new JFileChooser();
			chooser.setDialogType(JFileChooser.SAVE_DIALOG);
			// Proposes mailLogs.txt in the chooser's default directory. Leaving the chooser
			// without approving keeps this dialog open.
			chooser.setSelectedFile(new File("mailLogs.txt"));
			int returnVal = chooser.showSaveDialog(CustomizerDialog.this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				setFileContent(chooser.getSelectedFile());
				dispose();
			}
		}
	}

	public void setFileContent(File selectedFile) {
	}

	/**
	 * The divider starts 150 pixels from the left. Both sides are the empty panels from
	 * getPropTree and getPropPane.
	 */
	private Component getMainPanel() {
		JSplitPane split = new JSplitPane();
		split.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		split.setOneTouchExpandable(true);
		split.setLeftComponent(getPropTree());
		split.setRightComponent(getPropPane());
		split.setDividerLocation(150);
		split.setDividerSize(7);

		return split;
	}

	private Component getPropPane() {
		JPanel pan = new JPanel();
		return pan;
	}

	private Component getPropTree() {
		JPanel pan = new JPanel();
		return pan;
	}

	private JPanel getButtonPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		panel.add(new OKButton());
		panel.add(new SaveButton());
		panel.add(new CancelButton());
		panel.setBorder(BorderFactory.createEtchedBorder());
		return panel;
	}

	/**
	 * The owner's window ancestor is cast to Frame, so an owner inside a dialog window throws
	 * ClassCastException. An owner with no window gives a null parent.
	 */
	public CustomizerDialog(Component owner) {
		super((Frame) SwingUtilities.getWindowAncestor(owner), true);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(getButtonPanel(), BorderLayout.SOUTH);
		getContentPane().add(getMainPanel(), BorderLayout.CENTER);
		setSize(600, 500);
		PositionUtilities.setCentered(this);
	}

	public boolean isSaved() {
		return isSaved;
	}
}

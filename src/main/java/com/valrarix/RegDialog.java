/*
 * Collects a key file path through a modal dialog. The path can be typed into the text field or
 * picked with a file chooser. OK marks the result as saved and then disposes, while Close only
 * disposes. Callers read the flag and the field's text after the constructor returns.
 */
package com.valrarix;

import com.common.IconMaker;
import com.common.PositionUtilities;
import com.common.ToolButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Asks for the key file. Modal: the constructor blocks until the dialog is closed, so isSaved()
 * and getKeyFileName() are read afterwards.
 */
public class RegDialog extends JDialog
	{
	private static final long serialVersionUID = 3256719593710975287L;
	/**
	 * Set only by OK; closing with Close or the window's close box leaves it false.
	 */
	private boolean isSaved = false;
	private JTextField _keyFile = new JTextField(30);

	private class LoadButton extends ToolButton
		{
		private static final long serialVersionUID = 3762538793446830640L;

		public LoadButton()
			{
			super("Key File", IconMaker.getIcon16(IconMaker.LOAD_ICON));
			}

		public void runClick()
			{
			JFileChooser chooser = new JFileChooser();
			int returnVal = chooser.showOpenDialog(RegDialog.this);
			// A cancelled chooser keeps whatever path the field already held.
			if(returnVal == JFileChooser.APPROVE_OPTION)
				_keyFile.setText(chooser.getSelectedFile().getAbsolutePath());
			}
		}

	private class OKButton extends ToolButton
		{
		private static final long serialVersionUID = 3257850982786297145L;

		public OKButton()
			{
			super("OK", IconMaker.getIcon16(IconMaker.OK_ICON));
			}

		public void runClick()
			{
			// Set before dispose, so the flag is in place when the blocked constructor returns.
			isSaved = true;
			dispose();
			}
		}

	private class CancelButton extends ToolButton
		{
		private static final long serialVersionUID = 3689912877389510960L;

		public CancelButton()
			{
			super("Close", IconMaker.getIcon16(IconMaker.DEFAULT_ICON));
			}

		public void runClick()
			{
			dispose();
			}
		}

	public RegDialog(Component owner)
		{
		// As in the About dialog, the owner's window must be a Frame or absent for this cast.
		super((Frame) SwingUtilities.getWindowAncestor(owner), true);
		this.setTitle("Register");
		JPanel filePanel = new JPanel();
		filePanel.setLayout(new FlowLayout());
		filePanel.add(_keyFile);
		filePanel.add(new LoadButton());
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		panel.add(new OKButton());
		panel.add(new CancelButton());
		panel.setBorder(BorderFactory.createEtchedBorder());
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel, BorderLayout.SOUTH);
		getContentPane().add(filePanel, BorderLayout.CENTER);
		setSize(500, 150);
		PositionUtilities.setCentered(this);
		setVisible(true);
		}

	public boolean isSaved()
		{
		return isSaved;
		}

	/**
	 * Returns the field's text as it stands, whether typed or chosen, even when isSaved() is
	 * false; it may be empty.
	 */
	public String getKeyFileName()
		{
		return _keyFile.getText();
		}
	}

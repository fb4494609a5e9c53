/*
 * Builds a modal About dialog inside the owner's window: a bold, centred label with the program
 * name sits above a single OK button that disposes the dialog, and the dialog is sized and centred
 * before it is shown.
 */
package com.selbenor;

import com.MailChecker;
import com.common.IconMaker;
import com.common.PositionUtilities;
import com.common.ToolButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Shows the program's name. Modal: the constructor blocks until the dialog is closed.
 */
public class AboutDialog extends JDialog {
	private static final long serialVersionUID = 3978147636375093819L;

	private class OKButton extends ToolButton {
		private static final long serialVersionUID = 3617008547218208049L;

		public OKButton() {
			super("OK", IconMaker.getIcon16(IconMaker.OK_ICON));
		}

		/**
		 * Disposing ends the modal wait, so the blocked constructor returns.
		 */
		public void runClick() {
			dispose();
		}
	}

	public AboutDialog(Component owner) {
		// The owner's window must be a Frame or absent; an owning Dialog would fail this cast.
		super((Frame) SwingUtilities.getWindowAncestor(owner), true);
		this.setTitle("About");
		JLabel name = new JLabel(MailChecker.APP_NAME, SwingConstants.CENTER);
		name.setFont(new Font("Tahoma", Font.BOLD, 16));
		name.setBorder(BorderFactory.createEtchedBorder());
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		panel.add(new OKButton());
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel, BorderLayout.SOUTH);
		getContentPane().add(name, BorderLayout.CENTER);
		setSize(300, 150);
		// Centring must follow setSize, since the window is placed by its size.
		PositionUtilities.setCentered(this);
		// Must stay last: for a modal dialog this call blocks until the dialog is closed.
		setVisible(true);
	}
}

/*
 * Lays out four labelled status cells: status, session count and user count side by side on the
 * left, and the domain count filling the remaining width. Each cell keeps its prefix and shows
 * prefix plus value, so callers pass only the value.
 */
package com.mineto;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusBar extends JPanel {

	private static final long serialVersionUID = 3257281439941669689L;
	public StatusPanel _status; 
	public StatusPanel _seanses;
	public StatusPanel _users;
	public StatusPanel _domains;
	

	public StatusBar() {
		setLayout(new BorderLayout());
		_status = new StatusPanel("  Status: ", 400);
		_seanses = new StatusPanel("  Seanses: ", 150);
		_users = new StatusPanel("  Users: ", 150);
		_domains = new StatusPanel("  Domains: ");
		Box bh = Box.createHorizontalBox();
		bh.add(_status);
		bh.add(_seanses);
		bh.add(_users);
		add(bh, BorderLayout.WEST);
		add(_domains, BorderLayout.CENTER);
	}

	public class StatusPanel extends JPanel {

		private static final long serialVersionUID = 3257291314054640432L;

		private JLabel lab;  
		private String pref;

		/**
		 * A horizontal strut of the given width at the bottom holds the cell's preferred width to
		 * at least that width, and a 16-pixel vertical strut on the left sets its minimum height.
		 */
		public StatusPanel(String prefix, int width) {
			this.lab = new JLabel();
			this.pref = prefix;
			this.lab.setFont(new Font("Tahoma", Font.BOLD, 11));
			this.lab.setText(this.pref);
			Box bvv = Box.createVerticalBox();
			bvv.add(Box.createVerticalStrut(16));
			setLayout(new BorderLayout());
			this.setBorder(BorderFactory.createEtchedBorder());
			 
			Box bh = Box.createHorizontalBox();
			bh.add(Box.createHorizontalStrut(width));
			add(bh, BorderLayout.SOUTH);
			add(bvv, BorderLayout.WEST);
			add(this.lab, BorderLayout.CENTER);
		}
		
		/**
		 * Uses glue instead of a fixed strut, so the width comes from the label and the layout; in
		 * the bar this cell sits in CENTER and stretches.
		 */
		public StatusPanel(String prefix) {
			this.lab = new JLabel();
			this.pref = prefix;
			this.lab.setFont(new Font("Tahoma", Font.BOLD, 11));
			this.lab.setText(this.pref);
			Box bvv = Box.createVerticalBox();
			bvv.add(Box.createVerticalStrut(16));
			setLayout(new BorderLayout());
			this.setBorder(BorderFactory.createEtchedBorder());
			 
			Box bh = Box.createHorizontalBox();
			bh.add(Box.createHorizontalGlue());
			add(bh, BorderLayout.SOUTH);
			add(bvv, BorderLayout.WEST);
			add(this.lab, BorderLayout.CENTER);
		} 
		
		/**
		 * The prefix is kept so each update replaces the whole text, e.g. setText("12") on the
		 * Users cell shows "  Users: 12".
		 */
		public void setText(String text) {
			this.lab.setText(this.pref + text);
		}
		
	}

}

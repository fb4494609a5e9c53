/*
 * Holds two TablePanel tabs, one for per-user and one for per-domain counts with Incoming,
 * Outgoing and local columns, each with its own column set and row factory. showResult refills
 * both tables from a DataSave, users from its user collection and domains from the values of its
 * domain map, clearing each table first. Printing follows the selected tab, while getTable always
 * gives the user table.
 */
package com.mineto;

import com.MailChecker;
import com.common.DataSave;
import com.common.DomainTotalFactory;
import com.common.TablePanel;
import com.common.UserBox;
import com.common.UserTotalFactory;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

public class ShowPanel extends JPanel {

	private static final long serialVersionUID = 3257845497895989811L;
	private TablePanel userTable;
	private TablePanel domainTable;
	
	private JTabbedPane tabs; 
	private String[] _columnNamesUser = {"NN", "Domain", "MailBox", "Incoming", "Outgoing", "LocalIn", "LocalOut"};
	private String[] _columnNamesDomain = {"NN", "Domain", "Incoming", "Outgoing", "LocalIn", "LocalOut"};
	private MailChecker _mainPanel;
	
	public ShowPanel(MailChecker owner) {
		_mainPanel = owner;
		setLayout(new BorderLayout());
		userTable = new TablePanel("Users", _mainPanel, KeyEvent.VK_U, _columnNamesUser, new UserTotalFactory());	
		domainTable = new TablePanel("Domains", _mainPanel, KeyEvent.VK_D, _columnNamesDomain, new DomainTotalFactory());
		tabs = new JTabbedPane();
		tabs.addTab("Users", userTable);
		tabs.addTab("Domains", domainTable);
		add(tabs, BorderLayout.CENTER);
	}
	
	/**
	 * Returns the user table whichever tab is showing.
	 */
	public JTable getTable() {
		return userTable.getTable();
	}
	
	public void repaintShow() {
		userTable.repaintShow();	
		domainTable.repaintShow();
	}

	public void clearAll() {
		userTable.clearRows();
		domainTable.clearRows();
		repaintShow();
	}
	
	public void showResult(DataSave datas) {
		Iterator<? extends UserBox> i;
		i= datas.getUsers().iterator();
		userTable.clearRows();
		while(i.hasNext()) {
			userTable.addRow(i.next());
		}
		userTable.repaintShow();
		// The same Iterator<? extends UserBox> is reused, so the domain map's values must be
		// UserBox instances.
		i= datas.getDomains().values().iterator();
		domainTable.clearRows();
		while(i.hasNext()) {
			domainTable.addRow(i.next());
		}
		domainTable.repaintShow();
		
	}
	
	public void printResults() {
		// Tab 0 is Users; any other selection prints the Domains table.
		if(tabs.getSelectedIndex()==0) userTable.printTable();
		else domainTable.printTable();
		
	}

}

package com.common;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

/**
 * A toolbar with a menu of the same name: each button added here also puts its menu item into
 * that menu, in the same order.
 */
public class MenuToolBar extends JToolBar
	{
	private static final long serialVersionUID = 3546924662193158705L;
	private JMenu _menu;

	public MenuToolBar(JMenuBar menuBar, String tbName, int mnemonic)
		{
		super(tbName);
		_menu = new JMenu(tbName);
		_menu.setMnemonic(mnemonic);
		menuBar.add(_menu);
		}

	public void addButton(ToolButton button)
		{
		add(button);
		_menu.add(button.getMenuItem());
		}
	}

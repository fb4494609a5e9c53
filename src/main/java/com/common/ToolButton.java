package com.common;

import com.custom.ICustomize;
import com.custom.PropKit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class ToolButton extends JButton implements ICustomize 
	{
	private static final long serialVersionUID = 3256436989157847350L;
	private static char[] nameLen = new char[16];
	private JMenuItem _menuItem;
	private int _mnemonic = -1;
	private int _modifier = -1;
	private PropKit _propKit;

    /**
     * The menu item runs the same runClick as the button. A modifier other than -1 makes the
     * mnemonic key with that modifier the item's accelerator.
     */
    public JMenuItem createMenuItem(String mname, int mnemonic, int modifier)
    	{
    	_mnemonic = mnemonic;
    	_modifier = modifier;

		_menuItem = new JMenuItem(mname, mnemonic);
		_menuItem.addActionListener(new menuClick());
		if(modifier != -1)
			_menuItem.setAccelerator(KeyStroke.getKeyStroke(mnemonic, modifier));
		
		return _menuItem;
		}

    public JMenuItem getMenuItem()
    	{
    	return _menuItem;
    	}

    /**
     * The menu item follows the button, so a disabled action cannot run from the menu either.
     */
    @Override
    public void setEnabled(boolean enabled)
    	{
    	super.setEnabled(enabled);
    	if(_menuItem != null)
    		_menuItem.setEnabled(enabled);
    	}
    
	/**
	 * This form centres the text in a 16-character label. The icon-first form shows the text only
	 * as a tooltip.
	 */
	public ToolButton(String text, Icon bicon) 
		{
		super(getButNameLen(text), bicon);
		
		_propKit = new PropKit(text);
		
		// runClick fires on mouse clicks here and through the menu item's action listener.
		addMouseListener(new Click());
		}
	
	public ToolButton(Icon bicon, String text) 
		{
		super(bicon);
		
		_propKit = new PropKit(text);
		
		setToolTipText(text);
		
		addMouseListener(new Click());
		}
	
	/**
	 * Centres the name in 16 spaces; "Print" has 5 characters and starts at 8 - 2 = 6.
	 */
	private static String getButNameLen(String name) 
		{
		Arrays.fill(nameLen, ' ');
		String dop = new String(nameLen);
		StringBuffer buf = new StringBuffer(dop);
		int middles = nameLen.length/2 - name.length()/2;
		buf.replace(middles, middles + name.length(), name);
		return buf.toString();
		}

	class Click extends MouseAdapter
		{
		public void mouseClicked(MouseEvent e) 
			{
			// A disabled button still gets mouse events, so it checks its state itself.
			if(isEnabled())
				runClick();
			}
		}

	class menuClick implements ActionListener
		{
		public void actionPerformed(ActionEvent e) 
			{
			runClick();
			}
		}

	/**
	 * Does nothing here; each subclass overrides it with its action.
	 */
	public void runClick() 
		{
		}

	public void setPropKit(PropKit pkit) 
		{
		_propKit = pkit; 
		}

	public PropKit getPropKit() 
		{
		return _propKit;
		}

	@Override
	public String getkitName()
		{
		return null;
		}

	@Override
	public void refreshProps()
		{
		}
	}

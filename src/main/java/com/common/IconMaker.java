/*
 * Loads images from the classpath by resource name and keeps them cached by that name. getIcon16
 * returns the cached icon when one exists. getIcon always loads again and replaces the cache
 * entry. The constants name the image resources used for the toolbar actions.
 */
package com.common;

import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconMaker 
	{
	
	/**
	 * Keyed by resource name and shared by both lookups.
	 */
	private static HashMap<String,ImageIcon> icons = new HashMap<String,ImageIcon>();
	
	public static String DELETE_ICON = "delete.gif";	
	public static String LOAD_ICON = "Folder.gif";
	public static String CLEAR_ICON = "RecycleBin.gif";
	public static String EXECUTE_ICON = "Execute.gif";
	public static String PROCESS_ICON = "Configure.gif";
	public static String EXIT_ICON = "Exit.gif";
	public static String DEFAULT_ICON = "dbcancel.gif";
	public static String FILTER_ICON = "filter-2.gif";
	public static String PRINT_ICON = "print.gif";
	public static String REFRESH_ICON = "refresh.gif";
	public static String BREAK_ICON = "stop.gif";
	public static String ABOUT_ICON = "Users.gif";
	public static String HELP_ICON = "help.gif";
	public static String MAIL_ICON = "mail.gif";
	public static String EDIT_ICON = "edit.gif";
	public static String OK_ICON = "Tick.gif";
	public static String SAVE_ICON = "save.gif";
	public static String CUSTOMIZE_ICON = "hammer.gif";
	public static String REG_ICON = "UserEdit.gif";
	
	public static Icon getIcon16(String name)
		{
		ImageIcon ic = null;
		try 
			{
			// A cache hit returns at once without touching the class loader.
			if(icons.containsKey(name))
				return icons.get(name);
			// A missing resource makes getResource return null and the ImageIcon constructor
			// throw; the error is printed, nothing is cached, and null is returned.
			ic = new ImageIcon(
					IconMaker.class.getClassLoader().getResource(name));
			icons.put(name, ic);
			} 
		catch (Exception e)
			{
			e.printStackTrace();
			}
		return ic;
		}

	public static ImageIcon getIcon(String name)
		{
		ImageIcon ic = null;
		try 
			{
			ic = new ImageIcon(
					IconMaker.class.getClassLoader().getResource(name));
			icons.put(name, ic);
			} 
		catch (Exception e)
			{
			e.printStackTrace();
			}
		return ic;
		}

	}

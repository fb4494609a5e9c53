package com.common;

import java.awt.Window;

public class PositionUtilities
	{
	/**
	 * Centres the window on the screen; call it after the size is set.
	 */
	public static void setCentered(Window window)
		{
		window.setLocationRelativeTo(null);
		}
	}

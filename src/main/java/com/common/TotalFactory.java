/*
 * Creates the footer row; TablePanel casts the result to UserBox and appends it after filtering.
 */
package com.common;

public interface TotalFactory
	{
	public Object createTotal();
	}

/*
 * Supplies the footer row for the domain table, labelled for megabyte totals.
 */
package com.common;

public class DomainTotalFactory implements TotalFactory
	{

	@Override
	public Object createTotal()
		{
		return new DomainBox("Total Mb: ");
		}

	}

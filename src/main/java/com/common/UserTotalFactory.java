/*
 * Produces a parentless UserBox labelled "Total Mb: " to serve as the total row.
 */
package com.common;

public class UserTotalFactory implements TotalFactory {

	@Override
	public Object createTotal() {
		return new UserBox("Total Mb: ", null);
	}

}

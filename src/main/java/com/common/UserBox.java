/*
 * Holds one table row: a name, four numeric counters (incoming, outgoing, local in, local out) and
 * an optional parent domain row. The counters grow through the AddBytes methods or are replaced by
 * the setters. getValueAt reads them by column through getField. Header and footer ranks drive
 * compareRows, and the row color is stored for display.
 */
package com.common;

import java.awt.Color;

public class UserBox implements TableRow {
	protected String _name;

	/**
	 * Counters start at zero and the setters ignore null, so the AddBytes methods always have a
	 * value to add to.
	 */
	protected Float _incoming = new Float(0);
	protected Float _outgoing = new Float(0);
	protected Float _localIn = new Float(0);
	protected Float _localOut = new Float(0);

	protected boolean _isExpanded = false;
	protected boolean _isShow = true;
	/**
	 * Parent row. It is null for a top-level row, and then column 1 reads as an empty string.
	 */
	protected UserBox _domain;
	
	/**
	 * Sort ranks for compareRows. Both default to -1, so a plain row sorts before any row given a
	 * higher header rank.
	 */
	protected int _isFooter = -1;
	protected int _isHeader = -1;
	protected Color _rowColor;

	
	public UserBox getDomain() {
		return _domain;
	}

	public boolean hasDomain() {
		if (_domain != null)
			return true;
		else
			return false;
	}

	public boolean isExpanded() {
		return _isExpanded;
	}

	public boolean isShow() {
		return _isShow;
	}

	/**
	 * Column 1 maps to the domain's name, 2 to the name, and 3 to 6 to the counters. Column 0 and
	 * any other index return an empty string.
	 */
	public Object getField(int ind) {
		Object ret = "";
		switch (ind) {
		case 1:
			if (_domain != null)
				ret = _domain._name;
			break;
		case 2:
			ret = _name;
			break;
		case 3:
			ret = _incoming;
			break;
		case 4:
			ret = _outgoing;
			break;
		case 5:
			ret = _localIn;
			break;
		case 6:
			ret = _localOut;
			break;
		}
		return ret;
	}
	
	/**
	 * Scales by powers of 1024 and rounds. For example, 3,000,000 exceeds 1,048,576, so it becomes
	 * 3000000/1048576 ≈ 2.86, rounded to "3 Mb". A value of 500 stays "500.0", and 0 becomes an
	 * empty string.
	 */
	protected String getNumStr(Float num) {
		String res = num.toString();
		if (num.intValue() > 1024 * 1024 * 1024)
			res = Math.round((num / 1024 / 1024 / 1024)) + " Gb";
		else if (num.intValue() > 1024 * 1024)
			res = Math.round((num / 1024 / 1024)) + " Mb";
		else if (num.intValue() > 1024)
			res = Math.round((num / 1024)) + " Kb";
		else if (num.intValue() == 0)
			res = "";
		return res;
	}

	public Object getValueAt(int columnIndex) {
		return getField(columnIndex);
	}

	public void setValueAt(Object aValue, int columnIndex) {
		Object ret = getField(columnIndex);
		ret = aValue;
	}
	
	public UserBox(String dName, UserBox domain) {
		_name = dName;
		_domain = domain;
	}

	/**
	 * Adds to the counter's whole part, since longValue drops any fraction: 10.7 plus 5 gives
	 * 15.0.
	 */
	public void AddBytesIncoming(int value) {
		_incoming = new Float(value + _incoming.longValue());
	}

	public void AddBytesOutgoing(int value) {
		_outgoing = new Float(value + _outgoing.longValue());
	}

	public void AddBytesLocalIn(int value) {
		_localIn = new Float(value + _localIn.longValue());
	}

	public void AddBytesLocalOut(int value) {
		_localOut = new Float(value + _localOut.longValue());
	}

	public Color getRowColor() {
		return _rowColor;
	}

	public void setHeader(int val) {
		_isHeader = val;
	}

	public void setFooter(int val) {
		_isFooter = val;
	}

	public int getHeader() {
		return _isHeader;
	}

	public int getFooter() {
		return _isFooter;
	}

	public void setRowColor(Color val) {
		_rowColor = val;
	}

	public Float getIncoming() {
		return _incoming;
	}

	public void setIncoming(Float incoming) {
		if (incoming!=null)
			_incoming = incoming;
	}

	public Float getLocalIn() {
		return _localIn;
	}

	public void setLocalIn(Float localIn) {
		if (localIn!=null)
			_localIn = localIn;
	}

	public Float getLocalOut() {
		return _localOut;
	}

	public void setLocalOut(Float localOut) {
		if (localOut!=null)
			_localOut = localOut;
	}

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	public Float getOutgoing() {
		return _outgoing;
	}

	public void setOutgoing(Float outgoing) {
		if (outgoing!=null)
			_outgoing = outgoing;
	}

	public void setDomain(UserBox domain) {
		_domain = domain;
	}

	public void setExpanded(boolean isExpanded) {
		_isExpanded = isExpanded;
	}
	
	public void setShow(boolean isShow) {
		_isShow = isShow;
	}


	/**
	 * Orders by header rank first, then by footer rank, and equal ranks give 0. The argument must
	 * be a TableRow, or the cast throws ClassCastException.
	 */
	@Override
	public int compareRows(Object other) {
		TableRow enemy = (TableRow)other;
		if (_isHeader < enemy.getHeader())
			return -1;
		else if (_isHeader > enemy.getHeader())
			return 1;
		else {
			if (_isFooter < enemy.getFooter())
				return -1;
			else if (_isFooter > enemy.getFooter())
				return 1;
			else 
				return 0;
		}
	}
}

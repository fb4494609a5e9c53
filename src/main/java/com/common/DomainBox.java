/*
 * A domain's total row that also keeps one UserBox per user. Each putSeans method checks the user
 * against the user filter, finds or creates that user's row, and adds the bytes both to the user
 * and to the domain's own totals. As a result, a domain's totals equal the sum of its counted
 * users. When the row is expanded, it takes one table row plus one for each user.
 */
package com.common;

import java.util.HashMap;

public class DomainBox extends UserBox
	{
	private HashMap<String,UserBox> users = new HashMap<String,UserBox>();
	private HashMap usersFilter;
	
	public void setUsersFilter(HashMap ufilter)
		{
		usersFilter = ufilter;
		}
	
	/**
	 * Index 0 and any index outside 1 to 5 give an empty string; 1 is the name and 2 to 5 are the
	 * four byte totals.
	 */
	public Object getField(int ind)
		{
		Object ret = "";
		switch(ind)
			{
			case 1: ret=_name; break;
			case 2: ret=_incoming; break;
			case 3: ret=_outgoing; break;
			case 4: ret=_localIn; break;
			case 5: ret=_localOut; break;
			}
		return ret;
		}
	
	public Object getValueAt(int columnIndex)
		{
	    return getField(columnIndex);
		}

	public HashMap<String, UserBox> getUsers()
		{
		return users;
		}
	
	public int getUserCount()
		{
		return users.size();
		}

	/**
	 * For example, an expanded domain with 3 users gives 4 rows, and a collapsed one gives 1.
	 */
	public int getRowCount()
		{
		if(_isExpanded)
			return getUserCount() + 1;
		else 
			return 1;
		}
	
	public boolean isUserFiltered(String user)
		{
		// A null or empty filter lets every user through.
		if(usersFilter==null)
			return true;
		if(usersFilter.size() == 0)
			return true;
		
		// The map is untyped, so this cast requires it to hold UserFileDomBox values keyed by user
		// name.
		UserFileDomBox dbox = (UserFileDomBox) usersFilter.get(user);
		
		if(dbox != null && dbox.isChecked())
			return true;
		else 
			return false;
		}
	
	public void putSeansOutgoing(String userName, int bytes) 
		{
		UserBox _user = null;
		if(isUserFiltered(userName)) 
			{
			_user = users.get(userName);
			if(_user == null) 
				{
				_user = new UserBox(userName, this);
				}
			_user.AddBytesOutgoing(bytes);
			// Putting back an existing user changes nothing; for a new user this is what registers
			// it.
			users.put(userName, _user);
			AddBytesOutgoing(bytes);
			}
		}
	
	public void putSeansIncoming(String userName, int bytes) 
		{
		UserBox _user = null;
		if(isUserFiltered(userName)) 
			{
			_user = users.get(userName); 
			if(_user == null) 
				{
				_user = new UserBox(userName, this); 
				}
			_user.AddBytesIncoming(bytes);
			users.put(userName, _user); 
			AddBytesIncoming(bytes); 
			} 
		}
	
	public void putSeansLocalIn(String userName, int bytes) 
		{
		UserBox _user = null;
		if(isUserFiltered(userName)) 
			{ 
			_user = users.get(userName); 
			if(_user == null)
				{
				_user = new UserBox(userName, this); 
				} 
			_user.AddBytesLocalIn(bytes);
			users.put(userName, _user); 
			AddBytesLocalIn(bytes); 
			}
		}

	public void putSeansLocalOut(String userName, int bytes) 
		{
		UserBox _user = null;
		if(isUserFiltered(userName)) 
			{ 
			_user = users.get(userName);
			if(_user == null) 
				{
				_user = new UserBox(userName, this);
				}
			_user.AddBytesLocalOut(bytes);
			users.put(userName, _user);
			AddBytesLocalOut(bytes);
			}
		}
	
	public DomainBox(String dName)
		{
		// User rows pass their domain as this second argument, but a domain passes null.
		super(dName, null);
		_name = dName;
		}

	}

/*
 * Holds the raw sessions, the per-domain totals and the domain and user filters that decide what
 * gets counted. getDomainBox creates a DomainBox the first time a domain that passes the filter is
 * asked for, and hands it the shared user filter map. flushUsers then gathers every domain's users
 * into one list.
 */
package com.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DataSave 
	{
	private HashMap<String,DomainBox> domains = new HashMap<String,DomainBox>();
	private ArrayList<UserBox> usersMail = new ArrayList<UserBox>();
	private ArrayList<MailSeans> rawSeanses = new ArrayList<MailSeans>();
	private HashMap<String, FileDomBox> domainsFilter = new HashMap<String, FileDomBox>();
	private HashMap<String, UserFileDomBox> usersFilter = new HashMap<String, UserFileDomBox>();
	private ArrayList<FileBox> fileListRows = new ArrayList<FileBox>();
	
	public ArrayList<FileBox> getFileRows()
		{
		return fileListRows;
		}
	
	/**
	 * Rebuilds the users list from every domain's users, so each user is listed once.
	 */
	public void flushUsers()
		{
		usersMail.clear();
		for(Iterator<DomainBox> iterator = domains.values().iterator(); iterator.hasNext(); ) 
			{
			DomainBox domainBox = iterator.next();
			usersMail.addAll(domainBox.getUsers().values());
			}
		}

	/**
	 * Clears results and raw sessions but leaves the filters and file rows as they are.
	 */
	public void clearAll()
		{
		domains.clear();
		usersMail.clear();
		rawSeanses.clear();
		}
	
	/**
	 * Unlike clearAll, keeps the raw sessions.
	 */
	public void clearResults()
		{
		domains.clear();
		usersMail.clear();
		}
	
	public ArrayList<UserBox> getUsers()
		{
		return usersMail;
		}
	
	public HashMap<String, DomainBox> getDomains()
		{
		return domains;
		}
	
	public ArrayList<MailSeans> getRawData()
		{
		return rawSeanses;
		}
	
	public HashMap<String, FileDomBox> getDomainsFilter()
		{
		return domainsFilter;
		}

	public HashMap<String, UserFileDomBox> getUsersFilter()
		{
		return usersFilter;
		}

	public boolean isDomainFiltered(String domain)
		{
		// An empty filter map means no filtering, so every domain passes.
		if(domainsFilter.size() == 0)
			return true;
		
		FileDomBox dbox = domainsFilter.get(domain);
		
		// Otherwise a domain passes only if it has an entry and that entry is checked, so a domain
		// missing from the filter is excluded.
		if(dbox != null && dbox.isChecked())
			return true;
		else 
			return false;
		}
	
	/**
	 * Returns null for an excluded domain; callers rely on that null to skip the session.
	 */
	public DomainBox getDomainBox(String domain)
		{
		DomainBox _dom = null;
		if(isDomainFiltered(domain))
			{
			_dom = domains.get(domain);
			if(_dom == null)
				{
				_dom = new DomainBox(domain);
				// The map is passed by reference, so later edits to usersFilter reach domains
				// already created.
				_dom.setUsersFilter(usersFilter);
				}
			domains.put(domain, _dom);
			}
		return _dom;
		}
	}

/*
 * Adds one mail session's bytes to domain totals: both domains known count as local out and in,
 * only the sender's as outgoing, only the recipient's as incoming, neither is dropped.
 */
package com.common;

public class Analyzer 
	{
	
	public static void putSeansRow(DataSave sdata, MailSeans seans)
		{
		// getDomainBox gives null for a domain the filter excludes, so excluded domains fall into
		// the branches below as unknown.
		DomainBox domainFrom = sdata.getDomainBox(seans.fromDomain);
		DomainBox domainTo = sdata.getDomainBox(seans.toDomain);
//		 store common rows, domains
		
		if(domainFrom != null)
			{
			if(domainTo != null)
				{
				domainFrom.putSeansLocalOut(seans.from, seans.bytes);
				domainTo.putSeansLocalIn(seans.to, seans.bytes);
				}
			else
				domainFrom.putSeansOutgoing(seans.from, seans.bytes);
			}
		else
			{
			if(domainTo != null)
				domainTo.putSeansIncoming(seans.to, seans.bytes);
			}
		}
	}

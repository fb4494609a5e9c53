/*
 * One parsed mail session: the sender and recipient with their domains, the size in bytes, and the
 * queue and message ids.
 */
package com.common;

public class MailSeans implements Cloneable
	{
	public String from;
	public String fromDomain;
	public String to;
	public String toDomain;
	public int bytes;
	public String deliveryQueueId;
	public String messId;
	
	@Override
	public MailSeans clone() 
		{
		// The copy carries only the sender, sender domain, size and message id; the recipient
		// fields and queue id stay null.
		MailSeans ret = new MailSeans();
		ret.from = this.from;
		ret.fromDomain = this.fromDomain;
		ret.bytes = this.bytes;
		ret.messId = this.messId;
		return ret;
		}
	
}

/*
 * Immutable record of one scroll, holding the scroll amount as an int.
 */
package com.solnotix.ciernypetrzlen.util;

public class MouseScrolledEvent 
{
	private int amount;
	
	public MouseScrolledEvent(int amount)
	{
		this.amount = amount;
	}
	
	public int getAmount()
	{
		return amount;
	}
}

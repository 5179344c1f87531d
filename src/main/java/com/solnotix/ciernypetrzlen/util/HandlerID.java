/*
 * A static counter hands out unique long ids, and updateId moves it past ids already in use.
 */
package com.solnotix.ciernypetrzlen.util;

public final class HandlerID 
{
	public static long freeId=0;

	public static long getId()
	{
		return freeId++;
	}

	public static void updateId(long id)
	{
		if ( id >= freeId )
		{
			freeId = id+1;
		}
	}
}

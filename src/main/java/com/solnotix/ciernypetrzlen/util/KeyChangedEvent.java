/*
 * Immutable record of one key changing state: the int key value, and whether it went down (true)
 * or up.
 */
package com.solnotix.ciernypetrzlen.util;

public class KeyChangedEvent 
{
	private int keyPressed;
	// false - up, true - down
	private boolean down;
	
	public KeyChangedEvent( int keyPressed, boolean down )
	{
		this.keyPressed = keyPressed;
		this.down = down;
	}
	
	public int getKeyPressed()
	{
		return keyPressed;
	}
	
	public boolean isDown()
	{
		return down;
	}
	
}

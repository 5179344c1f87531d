/*
 * Immutable record of one typed character, stored as a char.
 */
package com.solnotix.ciernypetrzlen.util;

public class KeyTypedEvent 
{
	private char keyPressed;
	
	public KeyTypedEvent( char keyPressed )
	{
		this.keyPressed = keyPressed;
	}
	
	public char getKeyPressed()
	{
		return keyPressed;
	}
}

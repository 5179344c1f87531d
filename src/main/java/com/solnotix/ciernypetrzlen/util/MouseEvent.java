/*
 * Carries one pointer event: its type, its pointer index, and two coordinate pairs (UI and game).
 * mouseUp, mouseDown and mouseDragged each test the type.
 */
package com.solnotix.ciernypetrzlen.util;

public class MouseEvent 
{
	private int uix;
	private int uiy;
	private int gamex;
	private int gamey;
	private int pointer;
	private MouseEventType type;
	
	/**
	 * The fields keep their defaults here: coordinates and pointer are zero and type is null, so
	 * all three type checks return false.
	 */
	public MouseEvent()
	{
		
	}
	
	/**
	 * basex and basey become the UI pair, while x and y become the game pair that getX and getY
	 * return.
	 */
	public MouseEvent( int basex, int basey, int x, int y, MouseEventType type, int pointer )
	{
		gamex = x;
		gamey = y;
		
		uix = basex;
		uiy = basey;
		this.type = type;
		this.pointer = pointer;
	}
	
	public int getX()
	{
		return gamex;
	}
	
	public int getY()
	{
		return gamey;
	}
	
	public int getUiUnprojectedX()
	{
		return uix;
	}
	
	public int getUiUnprojectedY()
	{
		return uiy;
	}
	
	public MouseEventType getType()
	{
		return type;
	}
	
	public int getPointer()
	{
		return pointer;
	}
	
	public boolean mouseUp()
	{
		if ( type == MouseEventType.UP )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean mouseDown()
	{
		if ( type == MouseEventType.DOWN )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	public boolean mouseDragged()
	{
		if ( type == MouseEventType.DRAG )
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}

/*
 * The kinds of pointer event a MouseEvent can carry: press, release and drag.
 */
package com.solnotix.ciernypetrzlen.util;

public enum MouseEventType 
{
	DOWN,
	UP,
	DRAG
}

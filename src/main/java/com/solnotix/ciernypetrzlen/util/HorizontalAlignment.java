/*
 * Horizontal anchor that RenderUtils uses to place items against the window width.
 */
package com.solnotix.ciernypetrzlen.util;

public enum HorizontalAlignment 
{
	LEFT,
	MIDDLE,
	RIGHT
}

package com.solnotix.ciernypetrzlen.util;

public enum VerticalAlignment 
{
	TOP,
	MIDDLE,
	BOTTOM
}

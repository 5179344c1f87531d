/*
 * Static drawing helpers over the shared sprite batch and font in DrawableData. calculateX and
 * calculateY turn an alignment, an offset and a size into a position based on the current window
 * size. The aligned blit and blitText overloads build on those two; the other overloads take
 * positions directly. Each text call sets the font colour for one draw and then resets it to
 * white.
 */
package com.solnotix.ciernypetrzlen.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;

public final class RenderUtils
{
	/**
	 * Anchors a string against its own bounds. The horizontal switches read LEFT, MIDDLE and
	 * RIGHT, and the vertical ones read TOP, MIDDLE and BOTTOM. Passing a value from the other
	 * axis leaves that offset at zero.
	 */
	public static enum TextAlligment 
	{
		LEFT,
		MIDDLE,
		RIGHT,
		TOP,
		BOTTOM
	}
	
	/**
	 * Stores a position and a size as floats; the int constructor widens its arguments.
	 */
	public static class ScreenInfo
	{
		float posx;
		float posy;
		float sizex;
		float sizey;
		
		public ScreenInfo(int posx, int posy, int sizex, int sizey)
		{
			this.posx = posx;
			this.posy = posy;
			this.sizex = sizex;
			this.sizey = sizey;
		}
		
		public ScreenInfo(float posx, float posy, float sizex, float sizey)
		{
			this.posx = posx;
			this.posy = posy;
			this.sizex = sizex;
			this.sizey = sizey;
		}
	}
	
	/**
	 * LEFT uses deltax as given. MIDDLE centres the item in the window and RIGHT puts its right
	 * edge at the window width, both then shifted by deltax. With width 800, sizex 100 and deltax
	 * 10, MIDDLE gives 400+10-50 = 360 and RIGHT gives 800+10-100 = 710.
	 */
	public static int calculateX( HorizontalAlignment horizontal, int deltax, int sizex )
	{
		int width = Gdx.graphics.getWidth();
		switch( horizontal )
		{
		case LEFT:
			return deltax;
			
		case MIDDLE:
			return (width/2)+deltax-(sizex/2);
			
		case RIGHT:
			return (width)+deltax-(sizex);
			
		default:
			return -1;
		}
	}
	/**
	 * Works the same way from the window height: TOP uses deltay, MIDDLE centres, and BOTTOM
	 * subtracts sizey from the height. With height 600, sizey 50 and deltay 0, BOTTOM gives 550.
	 */
	public static int calculateY( VerticalAlignment vertical, int deltay, int sizey )
	{
		int height = Gdx.graphics.getHeight();
		switch( vertical )
		{
		case TOP:
			return deltay;
			
		case MIDDLE:
			return (height/2)+deltay-(sizey/2);
			
		case BOTTOM:
			return (height)+deltay-(sizey);
			
			default:
				return -1;
		}
	}
	
	/**
	 * Places the region by alignment and draws it sizex by sizey at scale 1, rotating about its
	 * centre. flip mirrors horizontally; the final true always flips it vertically.
	 */
	public static void blit( TextureRegion what, HorizontalAlignment horizontal, int deltax, VerticalAlignment vertical, int deltay, int sizex, int sizey, float rotation, boolean flip )
	{
		int calculatedX = calculateX( horizontal, deltax, sizex );
		int calculatedY = calculateY( vertical, deltay, sizey );
		
		
		DrawableData.spriteBatch.draw(what.getTexture(), calculatedX, calculatedY, sizex/2, sizey/2, sizex, sizey, 1, 1, rotation, what.getRegionX(), what.getRegionY(), what.getRegionWidth(), what.getRegionHeight(), flip, true);
	}
	
	/**
	 * Same draw as the aligned blit, but at a given float position with no alignment step.
	 */
	public static void blit( TextureRegion what, float posx, float posy, float sizex, float sizey, float rotation, boolean flip )
	{
		DrawableData.spriteBatch.draw(what.getTexture(), posx, posy, sizex/2.0f, sizey/2.0f, sizex, sizey, 1, 1, rotation, what.getRegionX(), what.getRegionY(), what.getRegionWidth(), what.getRegionHeight(), flip, true);
	}
	
	/**
	 * Draws part of the region. textureX and textureY are truncated and added to the region's
	 * origin, and the truncated width and height set the source size. For a region at x 64,
	 * textureX 8.7 reads from source x 72.
	 */
	public static void blit( TextureRegion what, float posx, float posy, float sizex, float sizey, float textureX, float textureY, float textureWidth, float textureHeight, float rotation, boolean flip )
	{
		DrawableData.spriteBatch.draw(what.getTexture(), posx, posy, sizex/2.0f, sizey/2.0f, sizex, sizey, 1, 1, rotation, what.getRegionX()+(int)textureX, what.getRegionY()+(int)textureY, (int)textureWidth, (int)textureHeight, flip, true);
	}
	
	/**
	 * Draws in white.
	 */
	public static void blitText( CharSequence str, int x, int y, TextAlligment horizontal, TextAlligment vertical )
	{
		blitText( str, x, y, Color.WHITE, horizontal, vertical );
	}
	
	/**
	 * Subtracts the measured bounds from (x, y): MIDDLE subtracts half the width or height, RIGHT
	 * or TOP the whole. A 60 by 12 string with MIDDLE and TOP at (100, 200) draws at (70, 188).
	 */
	public static void blitText( CharSequence str, int x, int y, Color color, TextAlligment horizontal, TextAlligment vertical  )
	{
		BitmapFont.TextBounds tb = DrawableData.font.getBounds(str);
		
		float deltax = 0;
		float deltay = 0;
		
		switch( horizontal )
		{
		case LEFT:
			deltax = 0;
			break;
			
		case MIDDLE:
			deltax = tb.width/2.0f;
			break;
			
		case RIGHT:
			deltax = tb.width;
			break;
		}
		
		switch( vertical )
		{
		case BOTTOM:
			break;
			
		case MIDDLE:
			deltay = tb.height/2.0f;
			break;
			
		case TOP:
			deltay = tb.height;
			break;
		}
		
		DrawableData.font.setColor( color );	
		DrawableData.font.draw(DrawableData.spriteBatch, str, (int)(x-deltax), (int)(y-deltay) );
		DrawableData.font.setColor( Color.WHITE );
	}
	
	public static void blitText(CharSequence str, HorizontalAlignment horizontal, int deltax, VerticalAlignment vertical, int deltay, TextAlligment textHorizontal, TextAlligment textVertical, Color mainColor, float colorAlpha, Color underColor)
	{
		BitmapFont.TextBounds tb = DrawableData.font.getBounds(str);
		
		float textDeltax = 0;
		float textDeltay = 0;
		
		switch( textHorizontal )
		{
		case LEFT:
			textDeltax = 0;
			break;
			
		case MIDDLE:
			textDeltax = tb.width/2.0f;
			break;
			
		case RIGHT:
			textDeltax = tb.width;
			break;
		}
		
		switch( textVertical )
		{
		case BOTTOM:
			textDeltay = 0;
			break;
			
		case MIDDLE:
			textDeltay = tb.height/2.0f;
			break;
			
		case TOP:
			textDeltay = tb.height;
			break;
		}
		
		// Size 0 makes the screen anchor a single point, leaving the text's own bounds to do all
		// the offsetting.
		int calculatedX = calculateX(horizontal, deltax, 0);
		int calculatedY = calculateY(vertical, deltay, 0);
		
		// colorAlpha replaces mainColor's own alpha for this one draw.
		DrawableData.font.setColor( mainColor.r, mainColor.g, mainColor.b, colorAlpha );	
		DrawableData.font.draw(DrawableData.spriteBatch, str, (int)(calculatedX-textDeltax), (int)(calculatedY-textDeltay) );
		DrawableData.font.setColor( Color.WHITE );
	}
	
	public static void blitText(CharSequence str, HorizontalAlignment horizontal, int deltax, VerticalAlignment vertical, int deltay, TextAlligment textHorizontal, TextAlligment textVertical, Color color)
	{
		// Uses the colour's own alpha, and black as the under colour.
		blitText(str, horizontal, deltax, vertical, deltay, textHorizontal, textVertical, color, color.a, Color.BLACK);
	}
	
	public static void blitText(CharSequence str, HorizontalAlignment horizontal, int deltax, VerticalAlignment vertical, int deltay, TextAlligment textHorizontal, TextAlligment textVertical)
	{
		// Defaults the colour to white.
		blitText(str, horizontal, deltax, vertical, deltay, textHorizontal, textVertical, Color.WHITE);
	}
}

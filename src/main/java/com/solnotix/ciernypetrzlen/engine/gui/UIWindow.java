/*
 * Base class for UI windows sized in fixed units and centred on screen. It holds a visibility
 * flag, initially false, and an integer pixel scale that is recomputed on resize. Subclasses
 * supply tick and renderUI.
 */
package com.solnotix.ciernypetrzlen.engine.gui;

import com.badlogic.gdx.Gdx;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.player.Player;

public abstract class UIWindow {

    protected Engine.Controls engineControls;
    protected Player player;
    protected boolean visible = false;
    protected int sizeScale;
    protected int windowSizeX;
    protected int windowSizeY;
    
    public UIWindow(Player player, Engine.Controls engineControls, int windowSizeX, int windowSizeY) {
        this.engineControls = engineControls;
        this.player = player;
        this.windowSizeX = windowSizeX;
        this.windowSizeY = windowSizeY;
        this.sizeScale = findScale(windowSizeX, windowSizeY, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public void resize(int sizeX, int sizeY) {
        this.sizeScale = findScale(windowSizeX, windowSizeY, sizeX, sizeY);
    }
    
    public boolean isVisible() {
    	return this.visible;
    }

    public void setVisibility(boolean visible) {
    	this.visible = visible;
    }
    
    public static int findScale(int windowSizeX, int windowSizeY, int width, int height) {

        // Returns the integer scale that fits the window into the screen less a 100-pixel margin,
        // at least 1 on each axis: 800 by 600 with a 128 by 170 window gives min(5, 2) = 2.
        int scaleX = Math.max((width-100)/(windowSizeX), 1);
        int scaleY = Math.max((height-100)/(windowSizeY), 1);
        
        return Math.min(scaleX, scaleY);
    }
    
    protected int getWindowTopLeftX() {
        return Gdx.graphics.getWidth()/2 - (windowSizeX/2)*sizeScale;
    }

    protected int getWindowTopLeftY() {
        return Gdx.graphics.getHeight()/2 - (windowSizeY/2)*sizeScale;
    }
    
    protected float getFontScale() {
        // Scale 1 gives 0.5, scales 2 and 3 give 1, and from 4 up the result is half the scale
        // truncated, so 5 gives 2.
        float fontSize = 0.5f;
        if (sizeScale > 1 && sizeScale < 4) {
            fontSize = 1f;
        } else if (sizeScale >= 4) {
            fontSize = (int) (0.5f * sizeScale);
        }
        return fontSize;
    }
    
    abstract public void tick();
    abstract public void renderUI();

}

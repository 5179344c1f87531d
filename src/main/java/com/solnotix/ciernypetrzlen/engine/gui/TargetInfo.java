/*
 * Shows a small health bar with a name label for the current interactable target, visible only
 * while a target is set. setInteractable drives visibility. renderUI draws a 64 by 16 unit frame,
 * a fill whose width follows the target's health fraction, and the centred name.
 */
package com.solnotix.ciernypetrzlen.engine.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.entity.Interactable;
import com.solnotix.ciernypetrzlen.engine.player.Player;
import com.solnotix.ciernypetrzlen.util.HorizontalAlignment;
import com.solnotix.ciernypetrzlen.util.RenderUtils;
import com.solnotix.ciernypetrzlen.util.VerticalAlignment;

public class TargetInfo extends UIWindow {
    
    /**
     * The scale is computed as if the window were four times larger, which gives a smaller bar: on
     * an 800 by 600 screen findScale(256, 64, ...) gives 2, where the plain 64 by 16 size would
     * give 10.
     */
    private static final float SCALE_COEF = 4.0f;
    private TextureRegion textureBar = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-target-bar"), 0, 0, 64, 16);

    private Interactable interactable;    

    public TargetInfo(Player player, Engine.Controls engineControls) {
        super(player, engineControls, 64, 16);
        this.sizeScale = findScale((int) (windowSizeX * SCALE_COEF), (int) (windowSizeY * SCALE_COEF), Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    @Override
    public void resize(int sizeX, int sizeY) {
        this.sizeScale = findScale((int) (windowSizeX * SCALE_COEF), (int) (windowSizeY * SCALE_COEF), sizeX, sizeY);
    }
    
    @Override
    protected int getWindowTopLeftX() {
        return Gdx.graphics.getWidth()/2 - (windowSizeX/2)*sizeScale;
    }

    @Override
    protected int getWindowTopLeftY() {
        // Sits a fixed 10 units from the top instead of being vertically centred.
        return 10*sizeScale;
    }

    public void setInteractable(Interactable interactable) {
        this.interactable = interactable;
        if (interactable == null) {
            setVisibility(false);
        } else {
            setVisibility(true);
        }
    }

    @Override
    public void tick() {
        if (!this.visible) {
            return;
        }
    }

    @Override
    public void renderUI() {
        if (!this.visible) {
            return;
        }

        // A target without a name draws nothing, not even the bar.
        if (interactable == null || interactable.getName() == null) {
            return;
        }

        int topLeftX = getWindowTopLeftX();
        int topLeftY = getWindowTopLeftY();
        
        RenderUtils.blit(textureBar, HorizontalAlignment.MIDDLE, 0, VerticalAlignment.TOP,
                10 * sizeScale, 64 * sizeScale, 16 * sizeScale, 0, false);

        // Only negative values are clamped. The fill covers 60 of the frame's 64 units inside a
        // 2-unit border: health 0.5 draws 30 units wide and samples 30 texels from the strip 16
        // rows below the frame in the atlas region, flipped vertically.
        float health = interactable.getPercentualHealth();
        
        if (health < 0) {
            health = 0;
        }
        
        TextureRegion region = DrawableData.textureAtlas.findRegion("gui-target-bar");
        DrawableData.spriteBatch.draw(region.getTexture(), 
            topLeftX + 2*sizeScale, topLeftY + 2*sizeScale, 
            0, 0, 60*health * sizeScale, 12 * sizeScale, 1, 1, 0,
            region.getRegionX(), region.getRegionY() + 16, (int) (60*health), 12, false, true); 

        DrawableData.font.setScale(getFontScale());
        // The name is centred at (32, 8), the middle of the bar, at the base font scale.
        RenderUtils.blitText(interactable.getName(), topLeftX + 32*sizeScale, topLeftY + 8*sizeScale, RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.MIDDLE);
    }
}

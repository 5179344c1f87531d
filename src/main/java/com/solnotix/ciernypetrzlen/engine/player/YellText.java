/*
 * Shows text in a box pinned above a game-world point for a number of ticks that grows with the
 * text's width. Each tick re-projects the point through the engine camera into window coordinates,
 * and renderUI draws the gui-yell region with the text centred inside it.
 */
package com.solnotix.ciernypetrzlen.engine.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector3;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.util.RenderUtils;

public class YellText extends TextEffect{
    protected Color color;

    protected Vector3 cameraPos = new Vector3();
    protected int life = 0;
    protected int lifeLength = 120;
    protected int sizeCoef;

    public YellText(Engine.Controls engineControls, Vector3 gamePosition, String text, Color color){
        super(engineControls, gamePosition, text);

        this.color = color;

        // Calculating longer life for long texts
        if(bounds.width < 96f) sizeCoef = 1;
        else if(bounds.width < 300f) sizeCoef = 2;
        else if(bounds.width < 750f) sizeCoef = 3;
        else if(bounds.width < 1200f) sizeCoef = 4;
        else sizeCoef = 5;

        // Example: a bounds width of 250 gives sizeCoef 2 and 240 ticks, while a width of 1200 or
        // more gives 5 and 720 ticks.
        lifeLength = 120 * sizeCoef;
        if(sizeCoef == 5) lifeLength += 120;
    }

    @Override
    public void tick() {
        life++;
        cameraPos.set(gamePosition);
        engineControls.getCamera().project(cameraPos);
        // The y is flipped so it is measured from the window top. The shift that follows moves
        // left by half the box width (48 of 96 per coef) and up by the full box height, centring
        // the box over the point.
        cameraPos.set(cameraPos.x, Gdx.graphics.getHeight() - cameraPos.y, 0);
        cameraPos.sub(48 * sizeCoef, 32 * sizeCoef, 0);
    }

    @Override
    public void renderUI() {
        RenderUtils.blit(DrawableData.textureAtlas.findRegion("gui-yell"), cameraPos.x, cameraPos.y
                , 96 * sizeCoef, 32 * sizeCoef, 0, true);
        DrawableData.font.setScale(2f);
        DrawableData.font.setColor(color);
        // The text is inset 6 px from the box edges, so its wrap width is the box width minus 12.
        DrawableData.font.drawWrapped(DrawableData.spriteBatch, text, cameraPos.x + 6 , cameraPos.y + 6,
                96f * sizeCoef - 12, BitmapFont.HAlignment.CENTER);
    }

    @Override
    public boolean remove() {
        return life >= lifeLength;
    }

    @Override
    public void onRemove() {
    }

    @Override
    public boolean shouldCheckCollision() {
        // Returning false means the manager never moves this effect and sorts it before collidable
        // ones.
        return false;
    }

    @Override
    public Vector3 getCameraPosition() {
        return cameraPos;
    }

    @Override
    public void setPos(float x, float y) {
        // Any value set here is overwritten on the next tick, because tick recomputes cameraPos
        // from gamePosition.
        cameraPos.set(x, y, cameraPos.z);
    }

    public void destroy(){
        // This makes remove() true at once, and the manager drops the effect on its next tick.
        life = lifeLength;
    }

}

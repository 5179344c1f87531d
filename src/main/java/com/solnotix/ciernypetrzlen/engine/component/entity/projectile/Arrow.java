/*
 * Defines a fast arrow. The Projectile base moves it toward its target each tick, while this class
 * supplies the sprite, a debug outline and a break-apart particle. create must run before
 * getDecal, since the decal is only built there.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity.projectile;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Animation;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.particle.ParticleArrowDestroy;

public class Arrow extends Projectile {

    /**
     * Units moved per base tick: from 1 unit away it advances for five ticks and snaps onto the
     * target on the sixth.
     */
    public static final float SPEED = 1f / 6f;
    public static final float DIAMETER = 0.5f;
    /**
     * First row of 8-by-8 frames, indexed by facing direction in getDecal.
     */
    protected TextureRegion[] texture = DrawableData.textureAtlas.findRegion("projectile-arrow").split(8, 8)[0];
    protected Decal decal;

    public Arrow(Vector2 targetPos, Vector2 pos, Engine.Controls engineControls, Callback callback) {
        super(targetPos, pos, DIAMETER, SPEED, engineControls, callback);
    }

    @Override
    protected void onProjectileArrived() {

    }

    @Override
    public void create() {
        decal = engineControls.createDecal(position, diameter, diameter, texture[0]);
    }

    @Override
    public Decal getDecal() {
        // tmp is a static scratch vector shared by all projectiles, so it is refilled here before
        // each use.
        tmp.set(targetPosition).sub(position);
        int index = Animation.getDirectionIndex(tmp);
        decal.setTextureRegion(texture[index]);
        // Map x and y become decal x and z; the height set at creation is kept.
        decal.setPosition(position.x, decal.getY(), position.y);
        return decal;
    }

    @Override
    public void debugRender() {
        DrawableData.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        DrawableData.shapeRenderer.setColor(1, 0, 0, 1);
        DrawableData.shapeRenderer.rect(position.x - diameter / 2f, position.y - diameter / 2f, diameter, diameter);
        DrawableData.shapeRenderer.end();
    }

    @Override
    public void onRemove() {
        // Spawns the particle at the arrow's current position, sized to its diameter.
        engineControls.addEntity(new ParticleArrowDestroy(position, diameter, engineControls));
    }
}

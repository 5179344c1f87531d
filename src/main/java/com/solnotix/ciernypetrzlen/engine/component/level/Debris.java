package com.solnotix.ciernypetrzlen.engine.component.level;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.Attackable;
import com.solnotix.ciernypetrzlen.engine.component.particle.ParticleDebrisDestroy;

/**
 * Static level object that blocks its tile while alive; its stats, texture, name and loot all come
 * from its DebrisType.
 */
public class Debris extends Attackable{

    /** Type of this debris. */
    protected DebrisType type;
    
    public Debris(Vector2 position, DebrisType type, Engine.Controls engineControls) {
        // Size comes from the type, and loot is built once here through type.getLoot(), so each
        // debris owns its own Loot instance.
        super(position, new Vector2(type.sizeX, type.sizeY), DEBRIS_TEAM, type.health, type.getLoot(), engineControls);
        this.type = type;
    }

    @Override
    public void create() {
        // Cuts a texSizeX by texSizeY window at texBeginX, texBeginY from the atlas region named
        // by the type.
        TextureRegion tex = new TextureRegion(DrawableData.textureAtlas.findRegion(type.textureName), 
                type.texBeginX, type.texBeginY, type.texSizeX, type.texSizeY);
        // Flipped horizontally only.
        tex.flip(true, false);
        
        decal = engineControls.createDecal(position, size.x, size.y, tex);
        // The tile becomes unwalkable here; onRemove sets it walkable again, so both calls must
        // stay paired.
        engineControls.getCollisionMap().setWalkable(position.x, position.y, false);
    }

    /**
     * If the debris is destroyable, handle getting damaged of the debris.
     * 
     * @param damage Damage to be taken.
     * @param from Attackable from which the damage was dealt.
     * @return Actual amount of damage taken.
     */
    @Override
    public int getHit(int damage, Attackable from) {
        // Non-attackable debris reports 0 damage taken and never loses health.
        if (type.attackable) {
            return super.getHit(damage, from);
        }
        return 0;
    }

    @Override
    public void tick() {}

    @Override
    public Decal getDecal() {
        return decal;
    }

    @Override
    public void debugRender() {
        DrawableData.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        DrawableData.shapeRenderer.setColor(1, 1, 0, 1);
        // position is the centre, so the outline starts half a size to the left and below.
        DrawableData.shapeRenderer.rect(position.x-(size.x/2), position.y-(size.y/2), size.x, size.y);
        DrawableData.shapeRenderer.setColor(1, 1, 1, 1);
        DrawableData.shapeRenderer.end();
    }

    @Override
    public boolean remove() {
        // Removal is driven only by death.
        return isDead();
    }
    
    @Override
    public void onRemove() {
        super.onRemove();
        // Frees the tile for pathfinding; without this the spot stays blocked after the debris is
        // gone.
        engineControls.getCollisionMap().setWalkable(position.x, position.y, true);
        engineControls.addEntity(new ParticleDebrisDestroy(position, 0.8f, engineControls));
        SoundData.playSound("debris-smash", 0.5f);
    }

    /**
     * Get a collision point with the ray, only if the debris is attackable.
     * 
     * @param ray Ray to intersect against.
     * @param out Closest intersection point, if there be any.
     * @return Whether a collison was found.
     */
    @Override
    public boolean getClosestIntersection(Ray ray, Vector3 out) {
        // Non-attackable debris is invisible to ray picking, so it can never be selected or
        // targeted.
        if (type.attackable) {
            return super.getClosestIntersection(ray, out);
        }
        return false;
    }

    /**
     * By default debris does not do anything.
     */
    @Override
    public void interact() {}

    /**
     * Get debris nice readable name.
     * @return Nice readable name of this debris.
     */
    @Override
    public String getName() {
        return type.debrisName;
    }
    
}

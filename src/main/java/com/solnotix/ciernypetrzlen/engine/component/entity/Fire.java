/*
 * A stationary animated fire that burns one given target. Each tick it advances its animation and
 * lifetime, and while the target is closer than diameter it gives the target a new BurningBuff.
 * create() must run before getDecal, which sets the frame and position on the decal, and remove()
 * reports expiry once lifeLength ticks have passed.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.spell.BurningBuff;

public class Fire extends Entity {
    public final static int LIFE_LENGTH = 600;
    public final static int DAMAGE = 10;
    protected Vector2 position;

    protected Attackable target;
    //diameter is used for collision detection and as the size of the square decal
    protected float diameter = 1.0f;
    protected boolean blue;

    protected TextureRegion[] texture;
    protected Decal decal;
    protected int animationStep = 0;

    protected int life = 0;
    protected int lifeLength;
    protected int damage;

    public Fire(Vector2 position, Attackable target, int damage, boolean blue, Engine.Controls engineControls){
        this(position, target, damage, blue, LIFE_LENGTH, engineControls);
    }

    public Fire(Vector2 position, Attackable target, int damage, boolean blue, int lifeLength, Engine.Controls engineControls){
        super(engineControls);
        this.position = position;
        this.target = target;
        this.damage = damage;
        this.blue = blue;
        this.lifeLength = lifeLength;
        // Takes the first row of 16×16 cells from the atlas region; the animation needs at least
        // three of them.
        texture = DrawableData.textureAtlas.findRegion(blue?"entity-fire-blue":"entity-fire-red").split(16, 16)[0];
    }

    @Override
    public void create() {
        decal = engineControls.createDecal(position, diameter, diameter, texture[0]);
    }

    @Override
    public void tick() {
        animationStep++;
        life++;

        // The centre-to-centre distance is compared with the full diameter (1.0), not a radius, so
        // the fire reaches one whole unit.
        if(position.dst(target.getPosition()) < this.diameter){
            target.addBuff(new BurningBuff(target, damage, blue));
        }
    }

    @Override
    public Decal getDecal() {
        // For example, animationStep 12 gives 12/5 = 2, so frame 2 is shown; step 15 gives 3,
        // which wraps to frame 0.
        decal.setTextureRegion(texture[(animationStep/5)%3]); //5 = ticks per one picture for cycling animation of three sprites
        decal.setPosition(position.x, decal.getY(), position.y);
        return decal;
    }


    @Override
    public boolean remove() {
        // With the default LIFE_LENGTH of 600, remove becomes true on the 600th tick.
        return life >= this.lifeLength;
    }

    @Override
    public void onRemove() {

    }
}

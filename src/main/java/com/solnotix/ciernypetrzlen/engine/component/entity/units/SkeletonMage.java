package com.solnotix.ciernypetrzlen.engine.component.entity.units;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.engine.Animation;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.Attackable;
import com.solnotix.ciernypetrzlen.engine.component.entity.Monster;
import com.solnotix.ciernypetrzlen.engine.component.entity.projectile.Projectile;
import com.solnotix.ciernypetrzlen.engine.component.entity.projectile.SkeletonMageFireball;
import com.solnotix.ciernypetrzlen.engine.component.particle.SkeletonDeathParticle;

/**
 * Mage projectile attack skeleton.
 * 
 */
public class SkeletonMage extends Monster.Ranged{
    
    /** Size of the mage is 1x1. */
    public static final Vector2 SIZE = new Vector2(1,1);
    
    /**
     * Base health handed to MonsterStats together with the level; half of it is the zombie's 50.
     */
    public static final int HEALTH = 100;
    
    /**
     * 1f/40f is about 0.025, faster than the zombie's 1f/60f (about 0.017).
     */
    public static final float SPEED = 1f/40f;
    
    /** Attack damage of the mage */
    public static final int ATTACK_DAMAGE = 20;
    
    /** Attack range of the mage */
    public static final float ATTACK_RANGE = 5;
    
    /** Attack step of the mage */
    public static final int ATTACK_STEP = 5;
    
    /** Attack cooldown of the mage */
    public static final int ATTACK_COOLDOWN = 2*60;
    
    /** Name of the texture of the mage */
    protected static final String textureName = "unit-skeleton-mage";
    
    /** Basic stand animation of the mage, static. */
    protected static TextureRegion[][] stand = Animation.cutAnimation3way(textureName, 0, 16, 16, 2);
    
    /** Basic walk animation of the mage. */
    protected static TextureRegion[][] walk = Animation.cutAnimation3way(textureName, 32, 16, 16, 4);
    
    /** Basic attack animation of the mage. */
    protected static TextureRegion[][] attack = Animation.cutAnimation3way(textureName, 96, 16, 16, 4);
    
    /**
     * Basic constructor of the Mage.
     * 
     * @param position Basic spawn position of the mage.
     * @param team Basic team of the mage.
     * @param level Level of the mage.
     * @param engineControls Controls of engine.
     */
    public SkeletonMage(Vector2 position, int team, int level, Engine.Controls engineControls) {
        // Arguments must keep MonsterStats' constructor order; the zombie passes the same 1.0f in
        // this slot.
        super(position, SIZE, team, engineControls, new Monster.MonsterStats(level, HEALTH, 1.0f, SPEED, 
                ATTACK_DAMAGE, ATTACK_RANGE, ATTACK_STEP, ATTACK_COOLDOWN));
    }

    /**
     * Get animation for the idle state.
     * 
     * @return Idle animation.
     */
    @Override
    protected TextureRegion[][] getStandAnimation() {
        // The stand, walk and attack arrays are static and shared by every mage, so changing a
        // frame changes it for all of them.
        return stand;
    }
    
    /**
     * Get animation for the walking state.
     * 
     * @return Walking animation.
     */
    @Override
    protected TextureRegion[][] getWalkAnimation() {
        return walk;
    }
    
    /**
     * Get animation for the attacking state.
     * 
     * @return Attacking animation.
     */
    @Override
    protected TextureRegion[][] getAttackAnimation() {
        return attack;
    }
    
    /**
     * Create a fireball projectile, and send it towards the target.
     * 
     * @param target Target of the fireball.
     * @param callback Callback to call, after fireball hits its target.
     */
    @Override
    protected void createProjectile(Attackable target, Projectile.Callback callback){
        // The cast sound plays once for every projectile created, before the fireball joins the
        // engine.
        SoundData.playSound("spell", 1.0f);
        // The start point is a copy, so moving the mage later does not drag the fireball's origin
        // along with it.
        engineControls.addEntity(new SkeletonMageFireball(target.getPosition(), position.cpy(), engineControls, callback));
    }
    
    /**
     * Get name of this mage.
     * @return Humanly readable name of the mage.
     */
    @Override
    public String getName() {
        // The type prefix comes first and the base name is appended, e.g. "Skeleton Mage "
        // followed by whatever Monster returns.
        return "Skeleton Mage " + super.getName();
    }
    
    /**
     * When the mage is removed from engine, spawn a Bone particles.
     */
    @Override
    public void onRemove() {
        // Base removal runs first; the sound and bone particles are added after it, at the mage's
        // position at that moment.
        super.onRemove();
        SoundData.playSound("bones", 0.25f);
        // SIZE.x (1) sets the particle size to match the mage's footprint.
        engineControls.addEntity(new SkeletonDeathParticle(position, SIZE.x, engineControls));
    }
    
}

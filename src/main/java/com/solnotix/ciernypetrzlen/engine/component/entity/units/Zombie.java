package com.solnotix.ciernypetrzlen.engine.component.entity.units;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.engine.Animation;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.Attackable;
import com.solnotix.ciernypetrzlen.engine.component.entity.Monster;
import com.solnotix.ciernypetrzlen.engine.component.particle.ZombieDeathParticle;

/**
 * Poor little zombie melee attacker.
 * 
 */
public class Zombie extends Monster.Melee{
    
    /** Size of the zombie is 1x1. */
    public static final Vector2 SIZE = new Vector2(1,1);
    
    /**
     * Half the mage's health (50 against 100).
     */
    public static final int HEALTH = 50;
    
    /**
     * 1f/60f is about 0.017, slower than the mage's 1f/40f.
     */
    public static final float SPEED = 1f/60f;
    
    /** Attack damage of the zombie */
    public static final int ATTACK_DAMAGE = 3;
    
    /** Attack range of the zombie */
    public static final float ATTACK_RANGE = 1;
    
    /** Attack step of the zombie */
    public static final int ATTACK_STEP = 5;
    
    /** Attack cooldown of the zombie */
    public static final int ATTACK_COOLDOWN = 40;
    
    /** Name of the texture of the zombie */
    protected static final String textureName = "unit-zombie";
    
    /** Basic stand animation of the zombie, static. */
    protected static TextureRegion[][] stand = Animation.cutAnimation3way(textureName, 0, 16, 16, 2);
    
    /** Basic walk animation of the zombie. */
    protected static TextureRegion[][] walk = Animation.cutAnimation3way(textureName, 32, 16, 16, 4);
    
    /** Basic attack animation of the zombie. */
    protected static TextureRegion[][] attack = Animation.cutAnimation3way(textureName, 96, 16, 16, 4);
    
    /**
     * Basic constructor of the Zombie.
     * 
     * @param position Basic spawn position of the zombie.
     * @param team Basic team of the zombie.
     * @param level Level of the zombie.
     * @param engineControls Controls of engine.
     */
    public Zombie(Vector2 position, int team, int level, Engine.Controls engineControls) {
        // Argument order must match MonsterStats, the same order the mage uses.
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
        // The animation arrays are static and shared by every zombie; do not modify them per
        // instance.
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
     * Get name of this zombie.
     * @return Humanly readable name of the zombie.
     */
    @Override
    public String getName() {
        // Prefix first, then the base name from Monster.
        return "Zombie " + super.getName();
    }
    
    /**
     * Add eat sound.
     * @param damage Damage dealt.
     * @param target Attacked target.
     */
    @Override
    protected void doAttack(int damage, Attackable target) {
        // The base attack runs first, then the eat sound plays on every doAttack call, whatever
        // damage it deals.
        super.doAttack(damage, target);
        SoundData.playSound("eat", 0.5f);
    }
    
    /**
     * When the zombie is removed from engine, spawn a guts particles.
     */
    @Override
    public void onRemove() {
        // Base removal runs first; then the bones sound plays and guts particles spawn at the last
        // position.
        super.onRemove();
        SoundData.playSound("bones", 0.25f);
        // SIZE.x (1) sizes the particle burst to the zombie's footprint.
        engineControls.addEntity(new ZombieDeathParticle(position, SIZE.x, engineControls));
    }
    
}

/*
 * Contract for timed status effects: tick() advances them, remove() reports expiry, refresh()
 * restarts them, and per-Stat modifiers use 0 scalar and 1 percentual as neutral values in the
 * implementations.
 */
package com.solnotix.ciernypetrzlen.engine.component.spell;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class Buff {

	public enum Stat {ATTACK, DEFENSE, HEALTH, MANA, ATTACK_SPEED, MOVEMENT_SPEED}
	
	public abstract void tick();
	
	public abstract void refresh();
	
	public abstract void damageTaken(int amount);
	
	public abstract float getScalarModifier(Stat stat);
	
	public abstract float getPercentualModifier(Stat stat);
	
	public abstract String getName();
	
	public abstract TextureRegion getIcon();
	
	public abstract boolean remove();
}

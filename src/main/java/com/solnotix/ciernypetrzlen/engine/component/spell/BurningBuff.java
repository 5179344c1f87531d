/*
 * Damage-over-time effect: each tick advances two counters, every 60th tick deals damage to the
 * target, and the effect expires after lifeLenght ticks unless refresh() restarts it. Stat
 * modifiers stay neutral.
 */
package com.solnotix.ciernypetrzlen.engine.component.spell;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.component.entity.Attackable;

public class BurningBuff extends Buff {

	private static final int lifeLenght = 60;
	
	private int life = 0;
	private int time = 0;
	private Attackable target;
	private TextureRegion texture;
	private int damage;
	
	public BurningBuff(Attackable target, int damage, boolean blue) {
		this.target = target;
		this.damage = damage;
		texture = new TextureRegion(DrawableData.textureAtlas.findRegion(blue ? "entity-fire-blue" : "entity-fire-red"), 0, 0, 16, 16);
	}
	
	@Override
	public void tick() {
		life++;
		
		time++;
		
		// Both counters start at 0, so with a 60-tick life the hit lands on the final tick 60;
		// refresh resets only life, keeping this cadence.
		if (time >= 60) {
			time -= 60;
			target.getHit(damage, target);
		}
	}

	@Override
	public boolean remove() {
		return life >= lifeLenght;
	}

	@Override
	public TextureRegion getIcon() {
		return texture;
	}

	@Override
	public String getName() {
		return "Burning";
	}

	@Override
	public float getScalarModifier(Stat stat) {
		return 0;
	}

	@Override
	public float getPercentualModifier(Stat stat) {
		return 1;
	}

	@Override
	public void refresh() {
		life = 0;
	}

	@Override
	public void damageTaken(int amount) {
		
	}

}

/*
 * Healing-over-time effect: every 60 ticks it adds health to the target and, for a Hero, mana,
 * until the duration ends; taking any damage ends it at once.
 */
package com.solnotix.ciernypetrzlen.engine.component.spell;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solnotix.ciernypetrzlen.engine.component.entity.Attackable;
import com.solnotix.ciernypetrzlen.engine.component.entity.Hero;

public class EatingBuff extends Buff {

	private TextureRegion texture;
	private int time = 0;
	private int tickTime = 0;
	private int duration;
	private Attackable target;
	private int healthPerSecond;
	private int manaPerSecond;
	
	public EatingBuff(Attackable target, int healthPerSecond, int manaPerSecond, int durationSec, TextureRegion texture) {
		this.target = target;
		this.healthPerSecond = healthPerSecond;
		this.manaPerSecond = manaPerSecond;
		// Stored in ticks at 60 per second: durationSec 5 gives 300 ticks and five payouts.
		this.duration = durationSec * 60;
		this.texture = texture;
	}
	
	@Override
	public void tick() {
		time++;
		tickTime++;
		
		if (tickTime >= 60) {
			tickTime -= 60;
			target.changeHealth(healthPerSecond);
			if (target instanceof Hero) {
				((Hero) target).changeMana(manaPerSecond);
			}
		}
	}

	@Override
	public boolean remove() {
		return time >= duration;
	}

	@Override
	public TextureRegion getIcon() {
		return texture;
	}

	@Override
	public String getName() {
		return "Eating";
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
		// Restarts the duration but not tickTime, so the timing of the next payout is unchanged.
		time = 0;
	}

	@Override
	public void damageTaken(int amount) {
		// Pushing time to duration makes remove() true on its next check, whatever the amount.
		time = duration;
	}

}

/*
 * Pushes a unit along a fixed direction vector by one step per tick until the tick count reaches
 * the duration. A step is skipped when the collision map says its destination is not walkable.
 * Stat modifiers are neutral, and damage taken is ignored.
 */
package com.solnotix.ciernypetrzlen.engine.component.spell;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.component.entity.Unit;
import com.solnotix.ciernypetrzlen.engine.pathfinding.CollisionMap;

public class StompBuff extends Buff {
	
	private int time = 0;
	private int duration;
	private Unit target;
	private Vector2 direction;
	private CollisionMap collisionMap;
	
	public StompBuff( Unit target, Vector2 direction , int duration, CollisionMap collisionMap  ) {
		this.target = target;
		this.direction = direction;
		this.duration = duration;
		this.collisionMap = collisionMap;
	}

	@Override
	public void tick() {
		time += 1;
		Vector2 targetPos = target.getPosition();
		// The candidate position is tested in the static scratch vector first, so the vector
		// returned by getPosition changes only when the step is walkable.
		tmp.set(targetPos).add(direction);
		if (collisionMap.isWalkable(tmp))
			targetPos.add(direction);
	}

	@Override
	public float getScalarModifier( Stat stat ) {
		return 0;
	}

	@Override
	public float getPercentualModifier(Stat stat) {
		return 1;
	}

	@Override
	public void refresh() {
		time = 0;
	}

	@Override
	public boolean remove() {
		// With duration 3 this turns true after the third tick, and refresh resets the count.
		return time>=duration;
	}

	@Override
	public void damageTaken(int value) {
		//ignore damage taken...
	}
	
	@Override
	public TextureRegion getIcon() {
		return DrawableData.textureAtlas.findRegion("icon-spell-stomp");
	}

	@Override
	public String getName() {
		return "Stomp";
	}

	private static Vector2 tmp = new Vector2();
	
}

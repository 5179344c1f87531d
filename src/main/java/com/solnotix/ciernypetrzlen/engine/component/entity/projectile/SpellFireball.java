/*
 * Animated fireball projectile: the Projectile base moves it, create builds its decal, and each
 * tick advances a counter that getDecal uses to swap between two texture frames and place the
 * decal at the current position. create must run before getDecal, because getDecal works on the
 * decal that create stores. Arrival plays an explosion sound.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity.projectile;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.SoundData;

public class SpellFireball extends Projectile {
	public static final float SPEED = 1f / 12f;
	public static final float DIAMETER = 0.5f;
	
	/**
	 * First row of the atlas region split into 8 by 8 cells; getDecal uses indexes 0 and 1, so
	 * that row needs at least two cells.
	 */
	protected TextureRegion[] texture = DrawableData.textureAtlas.findRegion("projectile-skeleton-boss-fireball").split(8, 8)[0];
	protected Decal decal;
	
	protected int animationStep = 0;
	
	public SpellFireball(Vector2 targetPosition, Vector2 startingPosition, Engine.Controls engineControls, Callback callback) {
		super(targetPosition, startingPosition, DIAMETER, SPEED, engineControls, callback);
	}

	@Override
	protected void onProjectileArrived() {
		SoundData.playSound("explosion", 0.5f);
	}
	
	@Override
	public void create() {
		decal = engineControls.createDecal(position, diameter, diameter, texture[0]);
	}
	
	@Override
	public void tick() {
		super.tick();
		animationStep++;
	}

	@Override
	public Decal getDecal() {
		// The frame changes every 5 ticks: steps 0 to 4 show frame 0, steps 5 to 9 show frame 1,
		// and step 10 goes back to frame 0.
		decal.setTextureRegion(texture[(animationStep / 5) % 2]);
		// Map x goes to decal x and map y goes to decal z, while the decal keeps its own height.
		decal.setPosition(position.x, decal.getY(), position.y);
		return decal;
	}

	@Override
	public void debugRender() {
		DrawableData.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
		DrawableData.shapeRenderer.setColor(1f, 0, 0, 1f);
		// Red outline square with sides of one diameter, centred on position.
		DrawableData.shapeRenderer.rect(position.x - diameter/2, position.y - diameter/2, diameter, diameter);
		DrawableData.shapeRenderer.end();
	}

	@Override
	public void onRemove() {
	}

}

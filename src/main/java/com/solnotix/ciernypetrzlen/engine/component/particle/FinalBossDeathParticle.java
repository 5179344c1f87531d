/*
 * Plays a four-frame 24×24 animation on a square decal for 20 ticks, then asks to be removed.
 * create() must run before getDecal(), which picks the frame from life and re-reads position on
 * every call, so the decal follows the vector it was given.
 */
package com.solnotix.ciernypetrzlen.engine.component.particle;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.entity.Entity;

public class FinalBossDeathParticle extends Entity {

	public static final int LIFE_LENGTH = 20;

	protected TextureRegion[] texture = DrawableData.textureAtlas.findRegion("particle-boss-death").split(24, 24)[0];

	protected Vector2 position;
	protected Decal decal;

	protected float diameter = 1f;

	protected int life = 0;

	public FinalBossDeathParticle(Vector2 position, float diameter, Engine.Controls engineControls) {
		super(engineControls);
		this.position = position;
		this.diameter = diameter;
	}

	@Override
	public void create() {
		decal = engineControls.createDecal(position, diameter, diameter, texture[0]);
	}

	@Override
	public void tick() {
		life++;
	}

	@Override
	public Decal getDecal() {
		// A frame lasts 5 ticks: life 0–4 shows frame 0 and 15–19 frame 3; at 20 remove() turns
		// true, so each frame shows once.
		decal.setTextureRegion(texture[(life / 5) % 4]);
		// Vector2 y maps to world z; the decal keeps the height it was created with.
		decal.setPosition(position.x, decal.getY(), position.y);

		return decal;
	}

	@Override
	public boolean remove() {
		return life >= LIFE_LENGTH;
	}

	@Override
	public void onRemove() { }

}

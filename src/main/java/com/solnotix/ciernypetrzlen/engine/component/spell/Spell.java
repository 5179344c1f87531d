package com.solnotix.ciernypetrzlen.engine.component.spell;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.entity.Attackable;
import com.solnotix.ciernypetrzlen.util.RenderUtils;

public abstract class Spell {
	
	public enum Type {SELF, POSITION, TARGET};
	
	protected TextureRegion textureTooltip = DrawableData.textureAtlas.findRegion("gui-tooltip");
	/**
	 * Ranges from 0 to 3. upgrade() stops at 3, and the per-level arrays in subclasses have 4
	 * entries.
	 */
	protected int level = 0;
	protected Type type;
	/**
	 * Indexed by the current level, so it needs 3 entries for levels 0 to 2.
	 */
	protected int[] upgradeCost;
	
	public Spell(int[] upgradeCost, Type type) {
		this.type = type;
		this.upgradeCost = upgradeCost;
	}
		
	/**
	 * Renders icon
	 * @param posX GUI x coordinate
	 * @param posY GUI y coordinate
	 * @param sizeX size of square icon
	 */
	public void render(int posX, int posY, int sizeX) {
		RenderUtils.blit(getIcon(), posX, posY, sizeX, sizeX, 0, false);
	}
	
	/**
	 * Renders spell tooltip
	 * @param x [GUI]
	 * @param y [GUI]
	 * @param sizeScale
	 */
	public void renderTooltip(float x, float y, int sizeScale) {
		// Large scales are shrunk, for example 4 becomes 3 and 6 becomes 4. The result is never
		// below 1.
		if (sizeScale > 3)
			sizeScale = Math.max(Math.round(sizeScale/1.5f), 1);
		
		float sizeX = 96 * sizeScale;
		float sizeY = 64 * sizeScale;
		float topY = y - sizeY;
		// Keeps the tooltip at least 5 pixels from the top edge.
		if (topY < 5) topY = 5;
		
		// Shifts the tooltip left so it stays 5 pixels inside the right edge.
		if (x + sizeX > Gdx.graphics.getWidth() - 5)
			x = Gdx.graphics.getWidth() - sizeX - 5;
		
		float currentY = topY + 3 * sizeScale;
		float wrapX = sizeX - 10 * sizeScale;
		
		RenderUtils.blit(textureTooltip, x, topY, sizeX, sizeY, 0, false);
		
		float scale = 0.5f;
		// The font scale is 0.7 times sizeScale, truncated. At sizeScale 1 that truncates to 0, so
		// the 0.5 fallback is used. Scale 2 gives 1, and scale 3 gives 2.
		if ((int)(0.7f * sizeScale) > 0) scale = (int) (0.7f * sizeScale);
		DrawableData.font.setScale(scale);
		DrawableData.font.setColor(Color.YELLOW);
		// Each block advances currentY by its wrapped height, so the description stacks below the
		// title.
		currentY += DrawableData.font.drawWrapped(DrawableData.spriteBatch, getName() + " (" + getManaCost() + " mana)", x + 3 * sizeScale, currentY, wrapX).height;
		
		currentY += 5 * sizeScale;
		DrawableData.font.setColor(Color.WHITE);
		currentY += DrawableData.font.drawWrapped(DrawableData.spriteBatch, getText(), x + 3 * sizeScale, currentY, wrapX).height;
	}
	
	/**
	 * Cast the spell on the caster itself
	 * @param engineControls
	 * @param caster
	 */
	public void cast(Engine.Controls engineControls, Attackable caster) {}
	
	/**
	 * Cast the spell when position is selected
	 * @param engineControls
	 * @param caster
	 * @param position
	 */
	public void cast(Engine.Controls engineControls, Attackable caster, Vector2 position) {}
	
	/**
	 * Cast the spell when target is selected
	 * @param engineControls
	 * @param caster
	 * @param target
	 */
	public void cast(Engine.Controls engineControls, Attackable caster, Attackable target) {}
	
	public void setLevel(int lvl) {
		level = lvl;
	}
	
	public int getLevel() {
		return level;
	}
	
	public Type getType() {
		return type;
	}
	
	public int getUpgradeCost() {
		// At the maximum level 3 nothing is left to buy, so 0 is returned instead of indexing past
		// the array.
		if (level < 3)
			return upgradeCost[level];
		else
			return 0;
	}
	
	public void upgrade() {
		if (level < 3)
			level++;
	}
	
	public abstract boolean inRange(Vector2 position, Vector2 target);
	
	public abstract int getManaCost();
	
	public abstract TextureRegion getIcon();
	
	public abstract String getName();
	
	public abstract String getText();
}

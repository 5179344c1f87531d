/*
 * A bottom-centred HUD bar shows the hero's health and mana as vertical fills, an experience
 * strip, five action slots, active buff icons and a death message. Slots hold a spell or a usable
 * item and fire on clicks or keys 1 to 5. These reach the bar through an input processor placed
 * first in the multiplexer, which dispose removes. Slot bindings survive reloads through
 * PersistenceData, which records spell class names and inventory cells instead of object
 * references.
 */
package com.solnotix.ciernypetrzlen.engine.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.entity.Hero;
import com.solnotix.ciernypetrzlen.engine.component.spell.Buff;
import com.solnotix.ciernypetrzlen.engine.component.spell.Spell;
import com.solnotix.ciernypetrzlen.engine.player.Player;
import com.solnotix.ciernypetrzlen.engine.player.StatsPack;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Item;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Usable;
import com.solnotix.ciernypetrzlen.util.HorizontalAlignment;
import com.solnotix.ciernypetrzlen.util.RenderUtils;
import com.solnotix.ciernypetrzlen.util.VerticalAlignment;

public class ActionBar extends UIWindow implements Disposable{
	
	private TextureRegion textureSolidWhite = DrawableData.textureAtlas.findRegion( "solid-white" );
	/**
	 * Only the top-left 124x33 of the atlas region is the frame. The health, mana and experience
	 * fills are cut from the same region, to the right of the frame and below it.
	 */
	private TextureRegion textureActionBar = new TextureRegion( 
			DrawableData.textureAtlas.findRegion( "gui-actionbar" ), 0, 0, 124, 33 );
	
	private InputHandler inputHandler;
	
	private ActionBarSlot[] slots;
	
	private StatsPack statsPack;
	
	private boolean highlightMana = false;
	private int highlightManaTimeLeft = 0;
	
	/**
	 * Snapshot of the five slots; its array is indexed with the same i as the bar's slots, so the
	 * two lengths must match.
	 */
	public static class PersistenceData {
		PersistentSlot[] slots = new PersistentSlot[ 5 ];
		
		public PersistenceData() {
			for ( int i=0; i<slots.length; i++ ) {
				slots[i] = new PersistentSlot();
			}
		}
	}
	
	/**
	 * spell holds the spell's fully qualified class name, and when item is true, x and y are the
	 * item's inventory cell.
	 */
	public static class PersistentSlot {
		public String spell = null;
		public boolean item = false;
		public int x;
		public int y;
	}

	public ActionBar( Player player, Engine.Controls engineControls, PersistenceData data ) {
		super(player, engineControls, 124, 33);
		sizeScale = findScale( (int) (windowSizeX * 1.5f),(int) (windowSizeY * 1.5f), Gdx.graphics.getWidth(), Gdx.graphics.getHeight() );
		
		inputHandler = new InputHandler();
		// Index 0 puts this handler ahead of the other processors, so slot clicks and number keys
		// are seen first.
		engineControls.getMainControls().getInputMultiplexer().addProcessor( 0, inputHandler );
		statsPack = player.getStatsPack();
		
		slots = new ActionBarSlot[5];
		for ( int i=0; i<5; i++ ) {
			// Slot origins in bar units are x 18, 36, 54, 72 and 90 at y 16, and each slot is a
			// 16-unit square.
			slots[i] = new ActionBarSlot( 18 * (i + 1), 16 );
		}
		
		if ( data != null ) {
			for ( int i=0; i<slots.length; i++ ) {
				// Spells are resolved from the stored class name through the character window.
				// Items are resolved from their saved cell and kept only if the item there is
				// Usable.
				if ( data.slots[i].spell != null )
					slots[i].spell = player.getCharacterWindow().getSpell( data.slots[i].spell );
				if ( data.slots[i].item ) {
					Item item = player.getInventory().getItem( data.slots[i].x, data.slots[i].y );
					if ( item instanceof Usable )
						slots[i].item = (Usable) item;
				}
			}
		}
	}
	
	@Override
	public void resize(int sizeX, int sizeY) {
		sizeScale = findScale( (int) (windowSizeX * 1.5f),(int) (windowSizeY * 1.5f), sizeX, sizeY );
	}
	
	@Override
	public void setVisibility(boolean visible) {
		super.setVisibility(visible);
		// When the bar is shown, an item slot is emptied unless its item is still, by identity,
		// among the inventory's usable items; spell slots are never cleared here. With no usable
		// items the loops do not run, so every item slot is emptied.
		if ( visible ) {
			Usable[] inventoryItems = player.getInventory().getUsableItems();
			boolean[] exists = new boolean[ 5 ];
			for ( int j=0; j<inventoryItems.length; j++ ) {
				for ( int i=0; i<slots.length; i++ ) {
					if ( slots[i].item == inventoryItems[j] )
						exists[i] = true;
					if ( slots[i].spell != null )
						exists[i] = true;
				}
			}
			for ( int i=0; i<exists.length; i++ ) {
				if ( ! exists[i] )
					slots[i].item = null;
			}
		}
	}

	@Override
	public void tick() {
		if ( visible ) {
			
		}
	}

	@Override
	public void renderUI() {
		// The mana highlight counts down 60 calls on every call, even while the bar is hidden.
		if ( highlightMana ) {
			highlightManaTimeLeft -= 1;
			if ( highlightManaTimeLeft <= 0 )
				highlightMana = false;
		}
		if ( visible ) {
			float mouseX = Gdx.input.getX();
			float mouseY = Gdx.input.getY();
			
			int topLeftX = getWindowTopLeftX();
			int topLeftY = getWindowTopLeftY();
			Hero hero = player.getHero();
			RenderUtils.blit(textureActionBar, HorizontalAlignment.MIDDLE, 0, VerticalAlignment.BOTTOM, 0, 124 * sizeScale, 33 * sizeScale, 0, false );
			
			// Negative health is clamped so the fill height never goes below zero.
			float health = hero.getPercentualHealth();
			if ( health < 0 )
				health = 0;
			TextureRegion region = DrawableData.textureAtlas.findRegion( "gui-actionbar" );
			// The y offset is 30·(1−health)·sizeScale, which is 15 scaled units at health 0.5 with
			// 15 of 30 source rows. The fill's far edge therefore stays at 32 units while its
			// height shrinks.
			DrawableData.spriteBatch.draw( region.getTexture(),
					topLeftX + 2 * sizeScale, topLeftY + 2 * sizeScale + 30 * (1 - health) * sizeScale, 0, 0,
					14 * sizeScale, 30 * health * sizeScale, 
					1, 1, 0,
					region.getRegionX() + 124,
					region.getRegionY(),
					14, (int) (30 * health), false, true );
			float mana = hero.getPercentualMana();
			if ( mana < 0 )
				mana = 0;
			region = DrawableData.textureAtlas.findRegion( "gui-actionbar" );
			DrawableData.spriteBatch.draw( region.getTexture(), 
					topLeftX + 108 * sizeScale, topLeftY + 2 * sizeScale + 30 * (1 - mana) * sizeScale, 0, 0, 14 * sizeScale, 30 * mana * sizeScale, 1, 1, 0, region.getRegionX() + 138, region.getRegionY(), 14, (int) (30 * mana), false, true );
			float experience = hero.getPercentualExperience();
			if( experience < 0 )
				experience = 0;
			region = DrawableData.textureAtlas.findRegion( "gui-actionbar" );
			DrawableData.spriteBatch.draw( region.getTexture(), 
					topLeftX + 18 * sizeScale, topLeftY + 10 * sizeScale, 0, 0, 88 * experience * sizeScale, 4 * sizeScale, 1, 1, 0, region.getRegionX(), region.getRegionY() + 33, (int)(88 * experience), 4, false, true );
			
			// Bar numbers use half the window font scale, rounded, with a minimum of 0.5: scale 3
			// gives 2 and scale 0.8 gives 0.5. The full scale is restored afterwards.
			DrawableData.font.setScale( Math.max( Math.round( getFontScale() / 2.0f ), 0.5f ) );
			RenderUtils.blitText( hero.getHealth() + "", topLeftX + 9 * sizeScale, topLeftY + 30 * sizeScale, RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.MIDDLE );
			RenderUtils.blitText( hero.getMana() + "", topLeftX + 115 * sizeScale, topLeftY + 30 * sizeScale, highlightMana ? Color.RED : Color.WHITE, RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.MIDDLE );
			RenderUtils.blitText( statsPack.getCurrentExperience() + "/" + statsPack.getRequiredExperience(), topLeftX + 62 * sizeScale, topLeftY + 12 * sizeScale, RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.MIDDLE );
			
			DrawableData.font.setScale( getFontScale() );
			
			ActionBarSlot tooltip = null;
			// Each slot gets at most one overlay, in this priority: red while its spell is being
			// cast, white when hovered, and blue when the spell costs more mana than the hero has.
			// A hovered slot that is casting shows no tooltip.
			for ( int i=0; i<slots.length; i++ ) {
				slots[i].render();
				RenderUtils.blitText( (i+1) + "", topLeftX + (slots[i].posx + 15) * sizeScale, topLeftY + (slots[i].posy + 15) * sizeScale, RenderUtils.TextAlligment.RIGHT, RenderUtils.TextAlligment.TOP );
				if ( player.getCastedSpell() == slots[i].spell && slots[i].spell != null )
					slots[i].casting();
				else if ( slots[i].hits(mouseX, mouseY) ) {
					slots[i].highlight();
					tooltip = slots[i];
				} else if ( slots[i].spell != null && slots[i].spell.getManaCost() > player.getHero().getMana() )
					slots[i].noMana();
			}
			// index counts only non-null buffs, so the icons pack 9 units apart from x 19 with no
			// gaps. Hovering an icon writes the buff's name above it.
			int index = 0;
			for ( Buff b : hero.getBuffs().values() ) {
				if ( b != null ) {
					RenderUtils.blit( b.getIcon(), topLeftX + (19 + 9 * index) * sizeScale, topLeftY + (-1) * sizeScale , 8 * sizeScale, 8 * sizeScale, 0, false );
					if ( mouseX > topLeftX + (19 + 9 * index) * sizeScale && mouseX < topLeftX + (27 + 9 * index) * sizeScale &&  
							mouseY > topLeftY + (-1) * sizeScale && mouseY < topLeftY + (7) * sizeScale ) {
						RenderUtils.blitText( b.getName(), topLeftX + (19 + 9 * index + 4) * sizeScale, topLeftY + (-1) * sizeScale - 2 * sizeScale, Color.WHITE, RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.TOP );
					}
					index += 1;
				}
			}
			
			// Tooltips are drawn after the slots and buff icons so they appear on top.
			if ( tooltip != null ) {
				if ( tooltip.spell != null ) {
					tooltip.spell.renderTooltip( mouseX, mouseY, sizeScale );
				}
				if ( tooltip.item != null ) {
					tooltip.item.renderTooltip( mouseX, mouseY, sizeScale );
				}
			}
			
			if ( player.isDead() ) {
				DrawableData.font.setScale( getFontScale() );
				RenderUtils.blitText( "You have died. Press the mouse to load the game at the start of the level.", HorizontalAlignment.MIDDLE, 0, VerticalAlignment.MIDDLE, 0, RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.MIDDLE );
			}
		}
	}
	
	public ActionBarSlot[] getSlots() {
		return slots;
	}
	
	/**
	 * It writes the same keys the constructor reads, so slots round-trip through save and load as
	 * long as each item stays in the same inventory cell.
	 */
	public PersistenceData getPersistenceData() {
		PersistenceData out = new PersistenceData();
		for ( int i=0; i<slots.length; i++ ) {
			if ( slots[i].spell != null )
				out.slots[i].spell = slots[i].spell.getClass().getName();
			if ( slots[i].item != null ) {
				out.slots[i].item = true;
				out.slots[i].x = player.getInventory().getItemX( slots[i].item );
				out.slots[i].y = player.getInventory().getItemY( slots[i].item );
			}
		}
		return out;
	}

	@Override
	public void dispose() {
		engineControls.getMainControls().getInputMultiplexer().removeProcessor(inputHandler);
	}
	
	@Override
	protected int getWindowTopLeftX() {
		// windowSizeX/2 is integer division done before scaling: 124/2 is 62, so at scale 2 the
		// bar starts 124 pixels left of the screen centre.
		return Gdx.graphics.getWidth()/2 - windowSizeX/2 * sizeScale;
	}
	
	@Override
	protected int getWindowTopLeftY() {
		// Y counts down from the top of the screen, as mouse input does, so the bar's top edge
		// sits 33 scaled units above the screen's bottom.
		return Gdx.graphics.getHeight() - windowSizeY * sizeScale;
	}
	
	public void useSlot( int index ) {
		if ( slots[index].spell != null ) {
			// Picking the spell already being cast cancels it. Otherwise the spell is selected
			// only with enough mana, or else the mana number turns red.
			if ( player.getCastedSpell() == slots[index].spell )
				player.castSpell( null );
			else if ( player.getHero().getMana() >= slots[index].spell.getManaCost() ) 
				player.castSpell( slots[index].spell );
			else {
				highlightMana = true;
				highlightManaTimeLeft = 60;
			}
		}
		// Items are single use: the item is used on the hero, removed from the inventory and
		// cleared from the slot. This runs apart from the spell branch.
		if ( slots[index].item != null ) {
			slots[index].item.use(player.getHero());
			player.getInventory().removeItem( slots[index].item );
			slots[index].item = null;
		}
	}
	
	/**
	 * Geometry is kept in bar units and converted with the outer bar's current top-left and
	 * sizeScale on every call, so slots follow resizes.
	 */
	public class ActionBarSlot {
		
		public Usable item = null;
		public Spell spell = null;
		public int posx, posy;

		public ActionBarSlot( int posx, int posy ) {
			this.posx = posx;
			this.posy = posy;
		}

		public void render() {
			int newX = getWindowTopLeftX() + posx * sizeScale; 
			int newY = getWindowTopLeftY() + posy * sizeScale;
			int size = 16 * sizeScale;
			if ( item != null )
				item.render( newX, newY, size );
			if ( spell != null )
				spell.render( newX, newY, size );
		}

		public void highlight() {
			int newX = getWindowTopLeftX() + posx * sizeScale; 
			int newY = getWindowTopLeftY() + posy * sizeScale;
			int size = 16 * sizeScale;
			// The tint is reset to opaque white afterwards so later batch draws are not tinted.
			DrawableData.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 0.3f);
			DrawableData.spriteBatch.draw( textureSolidWhite, newX, newY, size, size);
			DrawableData.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		
		public void casting() {
			int newX = getWindowTopLeftX() + posx * sizeScale; 
			int newY = getWindowTopLeftY() + posy * sizeScale;
			int size = 16 * sizeScale;
			DrawableData.spriteBatch.setColor(1.0f, 0.0f, 0.0f, 0.3f);
			DrawableData.spriteBatch.draw( textureSolidWhite, newX, newY, size, size);
			DrawableData.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		
		public void noMana() {
			int newX = getWindowTopLeftX() + posx * sizeScale; 
			int newY = getWindowTopLeftY() + posy * sizeScale;
			int size = 16 * sizeScale;
			DrawableData.spriteBatch.setColor(0.0f, 0.0f, 1.0f, 0.3f);
			DrawableData.spriteBatch.draw( textureSolidWhite, newX, newY, size, size);
			DrawableData.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}

		public boolean hits(float x, float y) {
			int newX = getWindowTopLeftX() + posx * sizeScale; 
			int newY = getWindowTopLeftY() + posy * sizeScale;
			int size = 16 * sizeScale;
			// The bounds are strict, so the slot's edge pixels do not count as hits.
			return (x > newX && x < newX+size && y>newY && y < newY+size );
		}

	}
	
	private class InputHandler extends InputAdapter {
		
		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			// A click is consumed only when it lands on a slot of a visible bar; otherwise it
			// passes to later processors.
			if ( ActionBar.this.visible ) {
				for ( int i=0; i<slots.length; i++ ) {
					if ( slots[i].hits( screenX, screenY ) ) {
						useSlot( i );
						return true;
					}
				}
			}
			return false;
		}
		
		@Override
		public boolean keyDown(int keycode) {
			// Number keys fire even while the bar is hidden, and they are always consumed.
			if (keycode == Input.Keys.NUM_1 ) {
				useSlot( 0 );
				return true;
			}
			if (keycode == Input.Keys.NUM_2 ) {
				useSlot( 1 );
				return true;
			}
			if (keycode == Input.Keys.NUM_3 ) {
				useSlot( 2 );
				return true;
			}
			if (keycode == Input.Keys.NUM_4 ) {
				useSlot( 3 );
				return true;
			}
			if (keycode == Input.Keys.NUM_5 ) {
				useSlot( 4 );
				return true;
			}
			return false;
		}
		
	}
	
}

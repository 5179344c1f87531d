/*
 * Owns the player's hero and its per-tick control. Each tick casts pending self-target spells,
 * picks the interactable whose pick-ray hit is nearest the camera and highlights it, then, while
 * the left mouse is held, casts a target spell, attacks, or walks the hero to the ground point
 * under the cursor. InputHandler and GestureHandler feed that loop through the shared mousePos,
 * spell and highlighted fields. Opening the inventory, character or menu window hides the action
 * bar and target info and pauses the game, and hideUI undoes this. setLevelAndSaveExit writes
 * stats, inventory and action bar into PersistentData before reloading.
 */
package com.solnotix.ciernypetrzlen.engine.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Plane;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.utils.Disposable;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.IDObject;
import com.solnotix.ciernypetrzlen.engine.PersistentData;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.Attackable;
import com.solnotix.ciernypetrzlen.engine.component.entity.Entity;
import com.solnotix.ciernypetrzlen.engine.component.entity.Hero;
import com.solnotix.ciernypetrzlen.engine.component.entity.Interactable;
import com.solnotix.ciernypetrzlen.engine.component.entity.Unit;
import com.solnotix.ciernypetrzlen.engine.component.spell.Spell;
import com.solnotix.ciernypetrzlen.engine.gui.ActionBar;
import com.solnotix.ciernypetrzlen.engine.gui.CharacterWindow;
import com.solnotix.ciernypetrzlen.engine.gui.GameMenuWindow;
import com.solnotix.ciernypetrzlen.engine.gui.InventoryWindow;
import com.solnotix.ciernypetrzlen.engine.gui.TargetInfo;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Item;

public class Player extends IDObject implements Disposable {

    /**
     * Shared scratch vector, used in touchDown for the 2D ground point that a position spell
     * targets.
     */
    protected static final Vector2 tmp = new Vector2();

    protected Engine.Controls engineControls;
    protected PersistentData persistentData;

    protected TextEffectManager textEffectManager;

    /**
     * Bounds on camera height, enforced in scrolled().
     */
    protected float minZoom, maxZoom;

    /**
     * Non-null only while the left button is held. touchDown sets it, touchUp, key toggles and
     * Escape clear it, and tick steers the hero toward it on every tick while it is set.
     */
    protected Vector2 mousePos;
    /**
     * Pointer that started the hold; touchUp and touchDragged ignore other pointers.
     */
    protected int mousePointer;
    /**
     * Scratch hit point reused by every pick and ground intersection in this class.
     */
    protected final Vector3 intersection = new Vector3();
    /**
     * Ground plane y = 0 with upward normal; the x and z of a hit on it become the hero's 2D x and
     * y.
     */
    protected final Plane plane = new Plane(new Vector3(0, 1, 0), 0);

    protected InputHandler inputHandler;
    protected GestureDetector gestureDetector;

    protected StatsPack statsPack;

    protected Hero hero;
    /**
     * Interactable under the cursor nearest the camera, recomputed on every tick; null when
     * nothing is hit.
     */
    protected Interactable highlighted;
    /**
     * Spell waiting to be cast. castSpell sets it, and it is cleared once cast; self spells are
     * also cleared when mana is short.
     */
    protected Spell spell = null;

    protected ActionBar actionBar;
    protected InventoryWindow inventory;
    /**
     * Only one yell is kept; a new one destroys the previous one first.
     */
    protected YellText currentYell = null;
    protected CharacterWindow character;
    protected TargetInfo targetInfo;
    protected GameMenuWindow gameMenuWindow;

    public Player(Engine.Controls engineControls, PersistentData data) {
        this.engineControls = engineControls;

        persistentData = data;

        textEffectManager = new TextEffectManager();

        minZoom = 6.666667f;
        maxZoom = 10.0f;

        // Saved stats carry over between levels; without them the hero starts from a fresh
        // StatsPack.
        if (data.statsPack != null) {
            statsPack = data.statsPack;
        } else {
            statsPack = new StatsPack();
        }

        // The hero gets its own copy of the level's spawn point.
        hero = new Hero(engineControls.getLevel().getSpawnPoint().cpy(), 1, statsPack, engineControls);

        // A fresh StatsPack stores -1 for health and mana, so only saved positive values replace
        // the hero's defaults; a saved 0 also leaves the default.
        if (statsPack.getCurrentHealth() > 0) {
            hero.setHealth(statsPack.getCurrentHealth());
        }
        if (statsPack.getCurrentMana() > 0) {
            hero.setMana(statsPack.getCurrentMana());
        }

        // Damage the hero deals appears as floating text at the target, white for attacks and
        // yellow for spells; damage received shows nothing.
        hero.setActionListener(new Unit.ActionListener() {

            @Override
            public void damageDealtAttack(int damage, Attackable attackable) {
                Vector3 position = new Vector3();
                // The target's 2D y maps to world z, and the text starts one unit lower in z than
                // the target, at ground height 0.
                position.set(attackable.getPosition().x, 0, attackable.getPosition().y - 1);
                textEffectManager.addTextEffect(new DamageText(engineControls, position.cpy(), Integer.toString
                        (damage), Color.WHITE));
            }

            @Override
            public void damageRecieved(int damage, Attackable attackable) {
            }

            @Override
            public void damageDealtSpell(int damage, Attackable attackable) {
                Vector3 position = new Vector3();
                position.set(attackable.getPosition().x, 0, attackable.getPosition().y - 1);
                textEffectManager.addTextEffect(new DamageText(engineControls, position.cpy(), Integer.toString
                        (damage), Color.YELLOW));
            }
        });

        engineControls.addEntity(hero);

        inputHandler = new InputHandler();
        // Both processors are inserted at index 0, so the gesture detector ends up ahead of
        // inputHandler and both run before any processor added earlier.
        engineControls.getMainControls().getInputMultiplexer().addProcessor(0, inputHandler);
        gestureDetector = new GestureDetector(new GestureHandler());
        engineControls.getMainControls().getInputMultiplexer().addProcessor(0, gestureDetector);

        // The action bar must exist before its slots are handed to the character window.
        inventory = new InventoryWindow(this, engineControls, data.invetoryData);
        character = new CharacterWindow(this, engineControls);
        actionBar = new ActionBar(this, engineControls, data.actionBarData);
        character.setActionBarSlots(actionBar.getSlots());
        targetInfo = new TargetInfo(this, engineControls);

        actionBar.setVisibility(true);

        gameMenuWindow = new GameMenuWindow(this, engineControls);
    }

    public void tick() {
        if (!hero.isDead()) {
            // Self-target spells resolve at once in tick, with no click needed.
            if (spell != null) {
                if (spell.getType() == Spell.Type.SELF) {
                    if (hero.getMana() >= spell.getManaCost()) {
                        spell.cast(engineControls, hero);
                        hero.changeMana(-spell.getManaCost());
                    }
                    // Runs even when mana is short, so an unaffordable self spell is dropped
                    // rather than kept pending.
                    hero.onInteract();
                    spell = null;
                }
            }
        }

        // Sentinel larger than any expected distance; closestResult keeps the smallest
        // camera-to-hit distance found so far.
        float closestResult = 1234567890f;
        Interactable closestEntity = null;
        Vector3 cameraPos = engineControls.getCamera().position;
        // Picking uses the live cursor, so highlighting follows hover even when no button is held.
        Ray cameraPickRay = engineControls.getCamera().getPickRay(Gdx.input.getX(), Gdx.input.getY());
        for (Entity e : engineControls.getEntityManager().getEntities()) {
            if (e instanceof Interactable) {
                // The hero is skipped so it can never highlight itself.
                if (e != hero) {
                    Interactable h = (Interactable) e;
                    if (h.getClosestIntersection(cameraPickRay, intersection)) {
                        float res = cameraPos.dst(intersection);
                        if (cameraPos.dst(intersection) < closestResult) {
                            closestResult = res;
                            closestEntity = h;
                        }
                    }
                }
            }
        }
        // The old highlight is always cleared before the new one is set, so at most one entity is
        // highlighted, even when the same entity stays under the cursor.
        if (highlighted != null) {
            highlighted.dehighlight();
        }
        if (closestEntity != null) {
            highlighted = closestEntity;
            highlighted.highlight();
        } else {
            highlighted = null;
        }
        targetInfo.setInteractable(highlighted);

        // While the button is held, any path or right-click target is dropped on every tick and
        // the move is issued again toward the current cursor.
        if (mousePos != null) {
            hero.setPath(null);
            hero.setTargetPosition(null);

            boolean move = true;

            // For an attackable under the cursor: a pending target spell is cast if it is in range
            // and affordable; otherwise an enemy in attack range is attacked and the hero stays
            // put. Allies, out-of-range targets and unaffordable spells fall through to moving
            // toward the cursor.
            if (highlighted != null) {
                if (highlighted instanceof Attackable) {
                    Attackable a = (Attackable) highlighted;
                    if (spell != null && spell.getType() == Spell.Type.TARGET
                            && spell.inRange(hero.getPosition(), a.getPosition())
                            && hero.getMana() >= spell.getManaCost()) {
                        spell.cast(engineControls, hero, a);
                        hero.changeMana(-spell.getManaCost());
                        hero.onInteract();
                        spell = null;
                    } else {
                        if (hero.isInRangeForAttack(a)) {
                            if (a.getTeam() != hero.getTeam()) {
                                hero.attack(a);
                                move = false;
                            }
                        }
                    }
                }
            }

            if (move) {
                // Turns the held screen point into a ground point; its x and z become the hero's
                // move target.
                Intersector.intersectRayPlane(engineControls.getCamera().getPickRay(mousePos.x, mousePos.y), plane,
                        intersection);
                hero.moveTo(intersection.x, intersection.z);
            }
        }

        // The camera follows the hero on every tick, including after death.
        engineControls.focusCamera(hero.getPosition());

        textEffectManager.tick();
    }

    public void tickUI() {
        targetInfo.tick();
        actionBar.tick();
        inventory.tick();
        character.tick();
        gameMenuWindow.tick();
    }

    public void renderUI() {
        // Text effects render first, so the windows draw over them.
        textEffectManager.renderUI();
        targetInfo.renderUI();
        actionBar.renderUI();
        inventory.renderUI();
        character.renderUI();
        gameMenuWindow.renderUI();
    }

    public Hero getHero() {
        return hero;
    }

    protected class InputHandler extends InputAdapter {

        /**
         * Always returns false, so key events keep reaching later processors.
         */
        @Override
        public boolean keyDown(int keycode) {
            // E toggles the inventory and W toggles the character window, each only while the
            // other window and the menu are closed. Clearing mousePos stops the hero from
            // following a hold that began before the window opened.
            if (keycode == Input.Keys.E && !character.isVisible() && !gameMenuWindow.isVisible()) {
                if (inventory.isVisible()) {
                    hideUI();
                    mousePos = null;
                } else {
                    showInventory();
                    mousePos = null;
                }
            }
            if (keycode == Input.Keys.W && !inventory.isVisible() && !gameMenuWindow.isVisible()) {
                if (character.isVisible()) {
                    hideUI();
                    mousePos = null;
                } else {
                    showCharacter();
                    mousePos = null;
                }
            }
            // Escape closes whatever window is open, or opens the game menu when none is.
            if (keycode == Input.Keys.ESCAPE) {
                if (character.isVisible() || inventory.isVisible() || gameMenuWindow.isVisible()) {
                    hideUI();
                } else {
                    showGameMenu();
                }
                mousePos = null;
            }
            return false;
        }

        @Override
        public boolean keyUp(int keycode) {
            return false;
        }

        /**
         * A left click with no window open and a live hero first tries to interact: any
         * non-attackable, or an attackable on the hero's team, within interact range is used and
         * the click ends there. Enemies and out-of-range targets start a hold instead, which tick
         * turns into attacks or movement.
         */
        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            if (!inventory.isVisible() && !character.isVisible() && !gameMenuWindow.isVisible()) {
                if (button == Input.Buttons.LEFT) {
                    if (!hero.isDead()) {
                        if (highlighted != null && highlighted.getPosition().dst(hero.getPosition()) < hero
                                .getInteractRange()) {
                            if (highlighted instanceof Attackable) {
                                Attackable a = (Attackable) highlighted;
                                if (a.getTeam() == hero.getTeam()) {
                                    highlighted.interact();
                                    hero.onInteract();
                                    return true;
                                }
                            } else {
                                highlighted.interact();
                                hero.onInteract();
                                return true;
                            }
                        }
                        // The hold starts even when a position spell fires below.
                        mousePos = new Vector2(screenX, screenY);
                        mousePointer = pointer;
                        if (spell != null) {
                            Intersector.intersectRayPlane(engineControls.getCamera().getPickRay(mousePos.x, mousePos.y),
                                    plane,
                                    intersection);
                            tmp.set(intersection.x, intersection.z);
                            // A position spell fires only if the ground point is in range and mana
                            // suffices; otherwise it stays pending for a later click.
                            if (spell.getType() == Spell.Type.POSITION) {
                                if (spell.inRange(hero.getPosition(), tmp)) {
                                    if (hero.getMana() >= spell.getManaCost()) {
                                        spell.cast(engineControls, hero, tmp);
                                        hero.changeMana(-spell.getManaCost());
                                        hero.onInteract();
                                        spell = null;
                                    }
                                }
                            }
                        }
                        // Consumes the click so processors later in the multiplexer do not see it.
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            if (!inventory.isVisible() && !character.isVisible() && !gameMenuWindow.isVisible()) {
                // While the hero is dead, releasing any button with no window open reloads the
                // level.
                if (!hero.isDead()) {
                    if (button == Input.Buttons.LEFT) {
                        // Only the pointer that started the hold can end it.
                        if (mousePos != null && mousePointer == pointer) {
                            mousePos = null;
                            return true;
                        }
                    }
                } else {
                    engineControls.reload();
                }
            }
            return false;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            // Moves the held point so tick steers toward the new cursor position.
            if (!inventory.isVisible() && !character.isVisible()) {
                if (mousePos != null) {
                    if (mousePointer == pointer) {
                        mousePos.set(screenX, screenY);
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * Scrolling moves the camera height, clamped to the zoom range. Example: at y = 9.5,
         * amount 1 would give 10.5, so delta becomes 0.5 and y stops at 10. At y = 7, amount -1
         * gives delta = 6.666667 - 7, so y stops at the minimum.
         */
        @Override
        public boolean scrolled(int amount) {
            if (!inventory.isVisible() && !character.isVisible()) {
                PerspectiveCamera camera = engineControls.getCamera();
                float delta = amount;
                if (camera.position.y + delta > maxZoom) {
                    delta = maxZoom - camera.position.y;
                }
                if (camera.position.y + delta < minZoom) {
                    delta = minZoom - camera.position.y;
                }
                camera.position.y += delta;
            }
            return false;
        }
    }

    protected class GestureHandler extends GestureDetector.GestureAdapter {

        /**
         * A right-button tap sets a ground target for the hero. A left hold overrides it, because
         * tick clears the target position while mousePos is set.
         */
        @Override
        public boolean tap(float x, float y, int count, int button) {
            if (!inventory.isVisible() && !character.isVisible()) {
                if (button == Input.Buttons.RIGHT) {
                    Intersector.intersectRayPlane(engineControls.getCamera().getPickRay(x, y), plane, intersection);
                    hero.setTargetPosition(new Vector2(intersection.x, intersection.z));
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Copies live health and mana into the stats before saving, so the next level restores them,
     * then persists inventory and action bar and reloads.
     */
    public void setLevelAndSaveExit(String level) {
        persistentData.currentLevel = level;
        statsPack.setCurrentHealth(hero.getHealth());
        statsPack.setCurrentMana(hero.getMana());
        persistentData.statsPack = statsPack;
        persistentData.invetoryData = inventory.getPersistenceData();
        persistentData.actionBarData = actionBar.getPersistenceData();
        persistentData.save();
        engineControls.reload();
    }

    @Override
    public void dispose() {
        // Detaches both processors from the shared multiplexer so they stop receiving input after
        // this player is gone.
        engineControls.getMainControls().getInputMultiplexer().removeProcessor(inputHandler);
        engineControls.getMainControls().getInputMultiplexer().removeProcessor(gestureDetector);
        inventory.dispose();
        character.dispose();
        actionBar.dispose();
        gameMenuWindow.dispose();
    }

    public void resize(int sizeX, int sizeY) {
        inventory.resize(sizeX, sizeY);
        character.resize(sizeX, sizeY);
        actionBar.resize(sizeX, sizeY);
        targetInfo.resize(sizeX, sizeY);
        gameMenuWindow.resize(sizeX, sizeY);
    }

    /**
     * Returns whether the item fit. On failure the hero yells that the inventory is full,
     * replacing any current yell; on success a pickup sound plays.
     */
    public boolean addInventoryItem(Item item) {
        boolean added = inventory.addItemToInventory(item);
        if (!added) {
            if (currentYell != null) {
                currentYell.destroy();
            }

            Vector3 yellPosition = new Vector3();

            Vector2 heroPos = hero.getPosition();
            // Without a hero position no yell is shown, though the previous yell has already been
            // destroyed.
            if (heroPos != null) {
                yellPosition.set(heroPos.x, 0, heroPos.y - 1);
                currentYell = new YellText(engineControls, yellPosition, "My inventory is full.", Color.WHITE);
                engineControls.getPlayer().getTextEffectManager().addTextEffect(currentYell);
            }
        } else {
            SoundData.playSound("item-inventory", 1.0f);
        }
        return added;
    }

    public void yellLevelUp() {
        if (currentYell != null) {
            currentYell.destroy();
        }

        Vector3 yellPosition = new Vector3();

        Vector2 heroPos = hero.getPosition();
        if (heroPos != null) {
            yellPosition.set(heroPos.x, 0, heroPos.y - 1);
            currentYell = new YellText(engineControls, yellPosition, "I feel stronger...", Color.WHITE);
            engineControls.getPlayer().getTextEffectManager().addTextEffect(currentYell);
        }
    }

    public StatsPack getStatsPack() {
        return statsPack;
    }

    public InventoryWindow getInventory() {
        return inventory;
    }

    public CharacterWindow getCharacterWindow() {
        return character;
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    public void castSpell(Spell spell) {
        this.spell = spell;
    }

    public Spell getCastedSpell() {
        return spell;
    }

    public TextEffectManager getTextEffectManager() {
        return textEffectManager;
    }

    public boolean isDead() {
        return hero.isDead();
    }

    /**
     * Each show method leaves exactly one window visible, hides the action bar and target info,
     * and pauses the game; hideUI reverses all of this.
     */
    public void showInventory() {
        inventory.setVisibility(true);
        character.setVisibility(false);
        gameMenuWindow.setVisibility(false);
        actionBar.setVisibility(false);
        targetInfo.setVisibility(false);
        engineControls.pauseGame(true);
    }

    public void showCharacter() {
        inventory.setVisibility(false);
        character.setVisibility(true);
        gameMenuWindow.setVisibility(false);
        actionBar.setVisibility(false);
        targetInfo.setVisibility(false);
        engineControls.pauseGame(true);
    }

    public void showGameMenu() {
        inventory.setVisibility(false);
        character.setVisibility(false);
        gameMenuWindow.setVisibility(true);
        actionBar.setVisibility(false);
        targetInfo.setVisibility(false);
        engineControls.pauseGame(true);
    }

    public void hideUI() {
        inventory.setVisibility(false);
        character.setVisibility(false);
        gameMenuWindow.setVisibility(false);
        actionBar.setVisibility(true);
        targetInfo.setVisibility(true);
        engineControls.pauseGame(false);
    }

}

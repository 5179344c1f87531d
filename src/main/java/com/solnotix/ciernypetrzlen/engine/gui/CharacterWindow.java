/*
 * Shows the character sheet: stat points with plus and minus buttons, derived stats, a paged list
 * of spells that can be bought and upgraded with gold, a paged grid of usable inventory items, and
 * five slots mirroring the action bar. Layout values are in window units of the 148x128 background
 * and are multiplied by sizeScale and offset from the window's top-left corner when drawn or
 * hit-tested. A nested InputHandler, inserted first in the engine's input multiplexer, turns
 * presses into scrollbar drags, button clicks and pick-and-drop moves of spells and items between
 * the lists and the shared ActionBar slot array. Cached screen positions of spell icons and items
 * are rebuilt by updateSpellBar and updateItemBar after resizing, scrolling, showing the window or
 * dropping something. setActionBarSlots must be called before the window is shown or resized, and
 * items stays null until updateItemBar first runs.
 */
package com.solnotix.ciernypetrzlen.engine.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.solnotix.ciernypetrzlen.DrawableData;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.spell.Fireball;
import com.solnotix.ciernypetrzlen.engine.component.spell.Heal;
import com.solnotix.ciernypetrzlen.engine.component.spell.Roar;
import com.solnotix.ciernypetrzlen.engine.component.spell.Spell;
import com.solnotix.ciernypetrzlen.engine.component.spell.Stomp;
import com.solnotix.ciernypetrzlen.engine.component.spell.ThrowAxe;
import com.solnotix.ciernypetrzlen.engine.player.Player;
import com.solnotix.ciernypetrzlen.engine.player.StatsPack;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Usable;
import com.solnotix.ciernypetrzlen.util.HorizontalAlignment;
import com.solnotix.ciernypetrzlen.util.RenderUtils;
import com.solnotix.ciernypetrzlen.util.VerticalAlignment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * GUI window containing stats, spellpacks, items and other utilities.
 */
public class CharacterWindow extends UIWindow implements Disposable {

    /**
     * Every texture below is cut from one atlas region: the 148x128 background sits at its origin
     * and the button, scroll thumb and level-marker images are stacked in a column starting at x
     * 148.
     */
    private TextureRegion textureSolidWhite;
    private TextureRegion textureCharacter;
    private TextureRegion textureButtonUpMinus;
    private TextureRegion textureButtonDownMinus;
    private TextureRegion textureButtonUpPlus;
    private TextureRegion textureButtonDownPlus;
    private TextureRegion textureScrollButton;
    private TextureRegion textureButtonBuyUp;
    private TextureRegion textureButtonBuyDown;
    private TextureRegion textureLevelEmpty;
    private TextureRegion textureLevelFull;

    /**
     * Kept so dispose can remove this same instance from the multiplexer.
     */
    private InputHandler inputHandler;

    /**
     * Holds the six stat buttons followed by one buy button per spell; renderUI and touchUp walk
     * this list.
     */
    private ArrayList<Button> buttons;
    private Scrollbar spellScrollBar;
    private Scrollbar itemScrollBar;

    /**
     * Five drop targets whose index i always shows and edits actionBarSlots[i].
     */
    private Slot[] slots;
    /**
     * Shared with the action bar, so assigning item or spell here changes the bar itself.
     */
    private ActionBar.ActionBarSlot[] actionBarSlots;

    private SpellPack[] spells;
    /**
     * Index of the first spell on the current page; updateSpellBar keeps it a multiple of 3.
     */
    private int spellsCurrentTop;

    private ItemPack[] items;
    /**
     * Index of the first item on the current page; updateItemBar keeps it a multiple of 6.
     */
    private int itemsCurrentTop;

    /**
     * Set by a press while nothing is carried and cleared on release; drives the pressed look of
     * buttons and gates click callbacks.
     */
    private boolean mousePressed = false;
    /**
     * Scrollbar whose thumb was grabbed on press; touchDragged moves only this one, and while it
     * is set touchUp fires no button.
     */
    private Scrollbar lockedScrollBar = null;

    /**
     * Spell or item carried under the cursor between the click that picks it up and the next
     * click, which drops it.
     */
    private Spell pickedSpell = null;
    private Usable pickedItem = null;

    private StatsPack statsPack;

    public CharacterWindow(Player player, Engine.Controls engineControls) {
        // The window is 148 by 128 window units, matching the background texture.
        super(player, engineControls, 148, 128);

        textureSolidWhite = DrawableData.textureAtlas.findRegion("solid-white");
        textureCharacter = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-character"), 0, 0, 148, 128);
        textureButtonUpMinus = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-character"), 148, 0, 10, 10);
        textureButtonDownMinus = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-character"), 148, 10, 10, 10);
        textureButtonUpPlus = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-character"), 148, 20, 10, 10);
        textureButtonDownPlus = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-character"), 148, 30, 10, 10);
        textureScrollButton = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-character"), 148, 40, 8, 9);
        textureButtonBuyUp = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-character"), 148, 49, 17, 9);
        textureButtonBuyDown = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-character"), 148, 58, 17, 9);
        textureLevelEmpty = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-character"), 148, 67, 8, 8);
        textureLevelFull = new TextureRegion(DrawableData.textureAtlas.findRegion("gui-character"), 156, 67, 8, 8);

        inputHandler = new InputHandler();
        // Index 0 puts this handler ahead of earlier processors; each handler method returns false
        // so the event still reaches them.
        engineControls.getMainControls().getInputMultiplexer().addProcessor(0, inputHandler);

        statsPack = player.getStatsPack();

        buttons = new ArrayList<>();
        // Both bars span 51 units starting at y 53, one beside the spell list and one beside the
        // item grid.
        spellScrollBar = new Scrollbar(83, 53, 51);
        itemScrollBar = new Scrollbar(134, 53, 51);

        // Three stat rows at y 20, 30 and 40, each with a plus button at x 55 and a minus button
        // at x 35; each callback changes the stat by one point through the StatsPack.
        int minusButtonX = 35;
        int plusButtonX = 55;
        buttons.add(new PlusMinusButton(plusButtonX, 20, false, new ButtonCallback() {
            @Override
            public void onClick() {
                statsPack.changePointAttack(1);
            }
        }));
        buttons.add(new PlusMinusButton(minusButtonX, 20, true, new ButtonCallback() {
            @Override
            public void onClick() {
                statsPack.changePointAttack(-1);
            }
        }));
        buttons.add(new PlusMinusButton(plusButtonX, 30, false, new ButtonCallback() {
            @Override
            public void onClick() {
                statsPack.changePointDefense(1);
            }
        }));
        buttons.add(new PlusMinusButton(minusButtonX, 30, true, new ButtonCallback() {
            @Override
            public void onClick() {
                statsPack.changePointDefense(-1);
            }
        }));
        buttons.add(new PlusMinusButton(plusButtonX, 40, false, new ButtonCallback() {
            @Override
            public void onClick() {
                statsPack.changePointVitality(1);
            }
        }));
        buttons.add(new PlusMinusButton(minusButtonX, 40, true, new ButtonCallback() {
            @Override
            public void onClick() {
                statsPack.changePointVitality(-1);
            }
        }));

        // Spell levels persist in the StatsPack map keyed by the spell's fully qualified class
        // name; the buy callback writes the same key, so reopening restores the upgrades.
        HashMap<String, Integer> spellLevels = statsPack.getSpellLevels();
        spells = new SpellPack[]{new SpellPack(new Roar()), new SpellPack(new ThrowAxe()), new SpellPack(new Fireball()), new SpellPack(new Heal()), new SpellPack(new Stomp())};
        for (int i = 0; i < spells.length; i++) {
            if (spellLevels.containsKey(spells[i].spell.getClass().getName())) {
                spells[i].spell.setLevel(spellLevels.get(spells[i].spell.getClass().getName()));
            }
        }
        // Positions the buy buttons before they are added to the shared button list.
        updateSpellBar();
        for (SpellPack sp : spells) {
            buttons.add(sp.button);
        }

        // Five slots in a row at y 108, 18 units apart, e.g. slot 2 at x 30 + 2 * 18 = 66.
        slots = new Slot[5];
        for (int i = 0; i < 5; i++) {
            slots[i] = new Slot(30 + i * 18, 108);
        }
    }

    /**
     * Pointer to items in ActionBar
     */
    public void setActionBarSlots(ActionBar.ActionBarSlot[] slots) {
        this.actionBarSlots = slots;
    }

    @Override
    public void setVisibility(boolean visible) {
        super.setVisibility(visible);
        // Showing rebuilds the item list because the inventory may have changed while hidden.
        if (visible) {
            updateItemBar();
        } else {
            // touchUp is ignored while hidden, so a press interrupted by hiding would otherwise
            // leave press and drag state set.
            mousePressed = false;
            lockedScrollBar = null;
        }
    }

    @Override
    public void resize(int sizeX, int sizeY) {
        // Icon and item positions are cached in screen pixels and depend on the window origin and
        // sizeScale, so both lists are recomputed.
        super.resize(sizeX, sizeY);
        updateSpellBar();
        updateItemBar();
    }

    @Override
    public void tick() {
        if (visible) {

        }
    }

    @Override
    public void renderUI() {
        if (visible) {
            // Raw screen coordinates, compared against the same cached screen positions the input
            // handler uses.
            float mouseX = Gdx.input.getX();
            float mouseY = Gdx.input.getY();

            int topLeftX = getWindowTopLeftX();
            int topLeftY = getWindowTopLeftY();

            // Background is centered on screen and scaled by sizeScale.
            RenderUtils.blit(textureCharacter, HorizontalAlignment.MIDDLE, 0,
                    VerticalAlignment.MIDDLE, 0,
                    148 * sizeScale, 128 * sizeScale, 0, false);

            float fontSize = getFontScale();
            // Larger windows get a font one step bigger for the title.
            if (sizeScale > 2) {
                fontSize += 1;
            }
            DrawableData.font.setScale(fontSize);
            // Title drawn twice: first in black shifted one pixel right and down as a shadow, then
            // at the real spot with the default color.
            RenderUtils.blitText("LEVEL " + statsPack.getLevel() + " WARRIOR",
                    topLeftX + 74 * sizeScale + 1, topLeftY + 8 * sizeScale + 1, Color.BLACK,
                    RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.MIDDLE);

            RenderUtils.blitText("LEVEL " + statsPack.getLevel() + " WARRIOR",
                    topLeftX + 74 * sizeScale, topLeftY + 8 * sizeScale,
                    RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.MIDDLE);

            int statsX = 5;
            int statValsX = 50;
            int equipmentValsX = 65;
            int[] statVals = {statsPack.getPointsAttack(), statsPack.getPointsDefense(), statsPack.getPointsVitality()};
            int[] equipmentVals = {statsPack.getEquipmentPointsAttack(), statsPack.getEquipmentPointsDefense(), statsPack.getEquipmentPointsVitality()};

            int[] statsY = {25, 35, 45};
            String[] statsText = {"ATTACK", "DEFENSE", "VITALITY"};
            DrawableData.font.setScale(getFontScale());
            RenderUtils.blitText("POINTS LEFT: " + statsPack.getPointsFree(), topLeftX + statValsX * sizeScale, topLeftY + 16 * sizeScale, RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.MIDDLE);
            for (int i = 0; i < statsY.length; i++) {
                RenderUtils.blitText(statsText[i], topLeftX + statsX * sizeScale, topLeftY + statsY[i] * sizeScale, RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.MIDDLE);
                RenderUtils.blitText(Integer.toString(statVals[i]), topLeftX + statValsX * sizeScale, topLeftY + statsY[i] * sizeScale, RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.MIDDLE);
                // Equipment bonus printed in dark green after the base points, e.g. "  + 3".
                RenderUtils.blitText("  + " + equipmentVals[i], topLeftX + equipmentValsX * sizeScale, topLeftY + statsY[i] * sizeScale, new Color(0.0f, 0.5f, 0.0f, 1.0f), RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.MIDDLE);
            }

            int beginY = 23;
            // Half the normal font scale rounded to a whole number, never below 0.5; e.g. a font
            // scale of 3 gives round(1.5) = 2.
            DrawableData.font.setScale(Math.max(Math.round(getFontScale() / 2), 0.5f));
            // Long labels only when sizeScale is above 2; smaller windows use abbreviations so the
            // column fits.
            String text = sizeScale > 2 ? "Health/Mana: " : "H/M:";
            RenderUtils.blitText(text + statsPack.getHitpoints() + "(+" + statsPack.getHitpointRegeneration() + ")/" + statsPack.getMana() + "(+" + statsPack.getManaRegeneration() + ")",
                    topLeftX + 87 * sizeScale, topLeftY + beginY * sizeScale, RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.BOTTOM);
            text = sizeScale > 2 ? "Damage reduction: " : "Dmg. red.:";
            // Fraction shown as a percentage with two decimals; Locale.US keeps the decimal point
            // a dot, e.g. 0.125 becomes "12.50%".
            RenderUtils.blitText(text + String.format(Locale.US, "%.2f", statsPack.getPercentualDefense() * 100) + "%",
                    topLeftX + 87 * sizeScale, topLeftY + (beginY + 5) * sizeScale, RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.BOTTOM);
            RenderUtils.blitText("Attack: " + statsPack.getLowAttackDamage() + "-" + statsPack.getHighAttackDamage(),
                    topLeftX + 87 * sizeScale, topLeftY + (beginY + 10) * sizeScale, RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.BOTTOM);
            RenderUtils.blitText("Experience: " + statsPack.getCurrentExperience() + "/" + statsPack.getRequiredExperience(),
                    topLeftX + 87 * sizeScale, topLeftY + (beginY + 15) * sizeScale, RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.BOTTOM);
            RenderUtils.blitText("Gold: " + statsPack.getGold(),
                    topLeftX + 87 * sizeScale, topLeftY + (beginY + 20) * sizeScale, RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.BOTTOM);

            // Filled by whatever the cursor is over; slots are checked after the spell list, so a
            // slot holding a spell overrides it.
            Spell tooltipSpell = null;
            // Three level markers per visible spell row: x picks the marker, y picks the row on
            // the page.
            int[] circleX = {28 * sizeScale, 38 * sizeScale, 48 * sizeScale};
            int[] circleY = {58 * sizeScale, 75 * sizeScale, 92 * sizeScale};
            int[] buttonY = {61, 78, 95};
            // Draws at most three spells from the current page, stopping early on the last,
            // shorter page.
            for (int j = spellsCurrentTop; j < spellsCurrentTop + 3 && j < spells.length; j++) {
                int indexJ = j - spellsCurrentTop;
                spells[j].render();
                if (spells[j].hits(mouseX, mouseY)) {
                    spells[j].highlight();
                    tooltipSpell = spells[j].spell;
                }
                for (int i = 0; i < 3; i++) {
                    // Marker i is filled when level exceeds i, so level 2 fills the first two of
                    // three.
                    if (spells[j].spell.getLevel() > i) {
                        RenderUtils.blit(textureLevelFull, topLeftX + circleX[i], topLeftY + circleY[indexJ], 8 * sizeScale, 8 * sizeScale, 0, false);
                    } else {
                        RenderUtils.blit(textureLevelEmpty, topLeftX + circleX[i], topLeftY + circleY[indexJ], 8 * sizeScale, 8 * sizeScale, 0, false);
                    }
                }
                // Spells at level 3 show no cost, matching the hidden buy button set in
                // updateSpellBar.
                if (spells[j].spell.getLevel() < 3) {
                    int cost = spells[j].spell.getUpgradeCost();
                    // Cost turns red when the player's gold is below it.
                    RenderUtils.blitText("Cost: " + spells[j].spell.getUpgradeCost(), topLeftX + 61 * sizeScale, topLeftY + (buttonY[indexJ] - 2) * sizeScale, statsPack.getGold() >= cost ? Color.WHITE : Color.RED, RenderUtils.TextAlligment.LEFT, RenderUtils.TextAlligment.TOP);
                }
            }

            Usable tooltipItem = null;
            // At most six items from the current page, fewer on the last page.
            for (int i = itemsCurrentTop; i < itemsCurrentTop + 6 && i < items.length; i++) {
                items[i].render();
                if (items[i].hits(mouseX, mouseY)) {
                    items[i].highlight();
                    tooltipItem = items[i].item;
                }
            }

            for (Button b : buttons) {
                // A button looks pressed only while the mouse is held and over it; the hover
                // highlight shows only when not pressed.
                if (mousePressed && b.hits(mouseX, mouseY)) {
                    b.clicked = true;
                } else {
                    b.clicked = false;
                }
                b.render();
                if (!mousePressed && b.hits(mouseX, mouseY)) {
                    b.highlight();
                }
            }

            for (int i = 0; i < slots.length; i++) {
                slots[i].render(i);
                // Hovering a slot highlights it and, if it holds a spell, shows that spell's
                // tooltip.
                if (slots[i].hits(mouseX, mouseY)) {
                    slots[i].highlight();
                    if (actionBarSlots[i].spell != null) {
                        tooltipSpell = actionBarSlots[i].spell;
                    }
                }
            }

            spellScrollBar.render();
            itemScrollBar.render();

            // Carried spell or item is drawn centered on the cursor after the lists so it lies on
            // top of them.
            if (pickedSpell != null) {
                int size = 16 * sizeScale;
                pickedSpell.render((int) mouseX - size / 2, (int) mouseY - size / 2, size);
            }
            if (pickedItem != null) {
                int size = 16 * sizeScale;
                pickedItem.render((int) mouseX - size / 2, (int) mouseY - size / 2, size);
            }
            // Tooltips come last so nothing covers them.
            if (tooltipSpell != null) {
                tooltipSpell.renderTooltip(mouseX, mouseY, sizeScale);
            }
            if (tooltipItem != null) {
                tooltipItem.renderTooltip(mouseX, mouseY, sizeScale);
            }
        }
    }

    @Override
    public void dispose() {
        engineControls.getMainControls().getInputMultiplexer().removeProcessor(inputHandler);
    }

    /**
     * Maps the spell scrollbar position to a page of three and places the buy button and icon for
     * each spell on it. With five spells each spell is 20 percent, so a position of 45 gives (int)
     * 2.25 = 2, 2 / 3 * 3 = 0 (first page) and 70 gives 3 (second page holding spells 3 and 4);
     * 100 gives 5 / 3 * 3 = 3.
     */
    private void updateSpellBar() {
        float singleItem = 100.0f / spells.length;
        spellsCurrentTop = ((int) (spellScrollBar.getPercentualPosition() / singleItem)) / 3 * 3;

        int posX = 60;
        int[] posY = {61, 78, 95};

        int spellIconX = 8 * sizeScale;
        int[] spellIconY = {54 * sizeScale, 71 * sizeScale, 88 * sizeScale};

        for (int i = 0; i < spells.length; i++) {
            int index = i - spellsCurrentTop;
            if (index >= 0 && index < 3) {
                // Button positions stay in window units, while the icon position is stored in
                // screen pixels.
                spells[i].button.posx = posX;
                spells[i].button.posy = posY[index];
                spells[i].spellPosX = getWindowTopLeftX() + spellIconX;
                spells[i].spellPosY = getWindowTopLeftY() + spellIconY[index];
                // Buy buttons show only for on-page spells below level 3; every other spell's
                // button is hidden, which also makes its hits return false so touchUp cannot fire
                // it.
                if (spells[i].spell.getLevel() < 3) {
                    spells[i].button.visible = true;
                } else {
                    spells[i].button.visible = false;
                }
            } else {
                spells[i].button.visible = false;
            }
        }
    }

    /**
     * Rebuilds the item list from the inventory, clears action bar items no longer owned, picks
     * the page of six shown, and marks items already placed on the bar as used.
     */
    private void updateItemBar() {
        Usable[] inventoryItems = player.getInventory().getUsableItems();
        boolean[] exists = new boolean[5];

        // A new ItemPack array is made on every call, so used flags set earlier are recomputed
        // below.
        items = new ItemPack[inventoryItems.length];
        for (int j = 0; j < items.length; j++) {
            items[j] = new ItemPack(inventoryItems[j]);
            // A slot is kept when its item is still in the inventory or it holds a spell; with an
            // empty inventory no slot is marked, and every slot's item is cleared while its spell
            // stays.
            for (int i = 0; i < actionBarSlots.length; i++) {
                if (actionBarSlots[i].item == inventoryItems[j]) {
                    exists[i] = true;
                }
                if (actionBarSlots[i].spell != null) {
                    exists[i] = true;
                }
            }
        }
        for (int i = 0; i < exists.length; i++) {
            if (!exists[i]) {
                actionBarSlots[i].item = null;
            }
        }

        // With eight items each is 12.5 percent: a position of 80 gives 6, min(6, 7) = 6, page
        // start 6; 100 gives min(8, 7) = 7, also page start 6. With no items the division is by
        // zero, giving 0 / Infinity = 0, min(0, -1) = -1 and -1 / 6 * 6 = 0.
        float singleItem = 100.0f / items.length;
        itemsCurrentTop = Math.min((int) (itemScrollBar.getPercentualPosition() / singleItem), items.length - 1) / 6 * 6;

        // Two columns by three rows: index % 2 picks the column and posY, listed per index,
        // repeats each row height twice.
        int[] posX = {96 * sizeScale, 113 * sizeScale};
        int[] posY = {54 * sizeScale, 54 * sizeScale, 71 * sizeScale, 71 * sizeScale, 88 * sizeScale, 88 * sizeScale};

        for (int i = 0; i < items.length; i++) {
            int index = i - itemsCurrentTop;
            if (index >= 0 && index < 6) {
                items[i].itemPosX = getWindowTopLeftX() + posX[index % 2];
                items[i].itemPosY = getWindowTopLeftY() + posY[index];

                // Items already placed on the action bar are marked used, which greys them out and
                // makes hits ignore them.
                items[i].used = false;
                for (ActionBar.ActionBarSlot slot : actionBarSlots) {
                    if (slot.item == items[i].item) {
                        items[i].used = true;
                        break;
                    }
                }
            }
        }
    }


    /**
     * Finds a spell of this window by fully qualified class name; returns null when none matches.
     */
    public Spell getSpell(String spellClassFullName) {
        for (SpellPack spellPack : spells) {
            if (spellPack.spell != null && spellPack.spell.getClass().getName().equals(spellClassFullName)) {
                return spellPack.spell;
            }
        }
        return null;
    }

    /**
     * All three handlers act only while the window is visible and return false, so the event
     * continues to later processors either way.
     */
    private class InputHandler extends InputAdapter {
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            if (CharacterWindow.this.visible) {
                // With nothing carried a press can grab a scrollbar thumb, pick up a spell, item
                // or slot content, and then marks the mouse as pressed.
                if (CharacterWindow.this.pickedSpell == null && CharacterWindow.this.pickedItem == null) {
                    if (CharacterWindow.this.spellScrollBar.hits(screenX, screenY)) {
                        CharacterWindow.this.lockedScrollBar = CharacterWindow.this.spellScrollBar;
                    }
                    if (CharacterWindow.this.itemScrollBar.hits(screenX, screenY)) {
                        CharacterWindow.this.lockedScrollBar = CharacterWindow.this.itemScrollBar;
                    }
                    for (int i = CharacterWindow.this.spellsCurrentTop; i < CharacterWindow.this.spellsCurrentTop + 3 && i < CharacterWindow.this.spells.length; i++) {
                        // Level 0 spells are not yet bought and cannot be picked up.
                        if (CharacterWindow.this.spells[i].hits(screenX, screenY) && CharacterWindow.this.spells[i].spell.getLevel() > 0) {
                            CharacterWindow.this.pickedSpell = CharacterWindow.this.spells[i].spell;
                        }
                    }
                    for (int i = CharacterWindow.this.itemsCurrentTop; i < CharacterWindow.this.itemsCurrentTop + 6 && i < CharacterWindow.this.items.length; i++) {
                        if (CharacterWindow.this.items[i].hits(screenX, screenY) && !CharacterWindow.this.items[i].used) {
                            // The item is marked used at once so it greys out and cannot be picked
                            // twice before the list is rebuilt.
                            CharacterWindow.this.pickedItem = CharacterWindow.this.items[i].item;
                            CharacterWindow.this.items[i].used = true;
                        }
                    }
                    // Slots are checked last: clicking one lifts both its item and spell off the
                    // action bar, overwriting any pick from the loops above.
                    for (int i = 0; i < CharacterWindow.this.actionBarSlots.length; i++) {
                        if (CharacterWindow.this.slots[i].hits(screenX, screenY)) {
                            CharacterWindow.this.pickedItem = CharacterWindow.this.actionBarSlots[i].item;
                            CharacterWindow.this.pickedSpell = CharacterWindow.this.actionBarSlots[i].spell;
                            CharacterWindow.this.actionBarSlots[i].item = null;
                            CharacterWindow.this.actionBarSlots[i].spell = null;
                        }
                    }
                    CharacterWindow.this.mousePressed = true;
                } else {
                    // With something carried, a press over a slot replaces that slot's content
                    // with the carried spell or item; a press anywhere drops what is carried.
                    // mousePressed stays false here, so the matching release fires no button.
                    for (int i = 0; i < CharacterWindow.this.actionBarSlots.length; i++) {
                        if (CharacterWindow.this.slots[i].hits(screenX, screenY)) {
                            CharacterWindow.this.actionBarSlots[i].item = CharacterWindow.this.pickedItem;
                            CharacterWindow.this.actionBarSlots[i].spell = CharacterWindow.this.pickedSpell;
                        }
                    }
                    // Rebuild recomputes used flags, so an item dropped outside every slot becomes
                    // pickable again.
                    updateItemBar();
                    CharacterWindow.this.pickedSpell = null;
                    CharacterWindow.this.pickedItem = null;
                }
            }
            return false;
        }

        /**
         * A release fires the callback of each button under the release point, but only after a
         * press that did not grab a scrollbar; press and drag state are then cleared.
         */
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            if (CharacterWindow.this.visible) {
                if (CharacterWindow.this.mousePressed && CharacterWindow.this.lockedScrollBar == null) {
                    for (Button b : CharacterWindow.this.buttons) {
                        if (b.hits(screenX, screenY)) {
                            b.callback.onClick();
                        }
                    }
                }
                CharacterWindow.this.lockedScrollBar = null;
                CharacterWindow.this.mousePressed = false;
            }
            return false;
        }

        /**
         * While a thumb is held, each drag moves it to the pointer's y and recomputes that list's
         * page and cached positions.
         */
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            if (CharacterWindow.this.visible && CharacterWindow.this.lockedScrollBar != null) {
                CharacterWindow.this.lockedScrollBar.handleMouseY(screenY);
                if (CharacterWindow.this.lockedScrollBar == CharacterWindow.this.spellScrollBar) {
                    CharacterWindow.this.updateSpellBar();
                }
                if (CharacterWindow.this.lockedScrollBar == CharacterWindow.this.itemScrollBar) {
                    CharacterWindow.this.updateItemBar();
                }
            }
            return false;
        }
    }


    /**
     * One inventory item with its cached screen position and whether it already sits on the action
     * bar.
     */
    private class ItemPack {
        public Usable item;
        public int itemPosX;
        public int itemPosY;
        public boolean used = false;

        public ItemPack(Usable item) {
            this.item = item;
        }

        public void render() {
            // Used items are tinted dark grey; the batch color is reset to white afterwards so
            // later draws are not tinted.
            if (used) {
                DrawableData.spriteBatch.setColor(0.3f, 0.3f, 0.3f, 1.0f);
            }
            int size = 16 * sizeScale;
            item.render(itemPosX, itemPosY, size);
            DrawableData.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

        public void highlight() {
            if (!used) {
                int size = 16 * sizeScale;
                DrawableData.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 0.3f);
                DrawableData.spriteBatch.draw(CharacterWindow.this.textureSolidWhite, itemPosX, itemPosY, size, size);
                DrawableData.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            }
        }

        public boolean hits(float mouseX, float mouseY) {
            // Strict bounds over a 16-unit square; used items never report a hit.
            return mouseX > itemPosX && mouseX < itemPosX + 16 * sizeScale && mouseY > itemPosY && mouseY < itemPosY + 16 * sizeScale && !used;
        }
    }

    /**
     * One spell with its buy button and cached screen position.
     */
    private class SpellPack {
        public Spell spell;
        public BuyButton button;
        public int spellPosX;
        public int spellPosY;

        public SpellPack(Spell spell) {
            this.spell = spell;
            button = new BuyButton(0, 0, new ButtonCallback() {
                @Override
                public void onClick() {
                    // Buying needs gold at least equal to the cost; on success the cost is
                    // subtracted, the spell upgraded and its new level recorded for the
                    // constructor to restore.
                    if (SpellPack.this.spell.getUpgradeCost() <= statsPack.getGold()) {
                        statsPack.changeGold(-SpellPack.this.spell.getUpgradeCost());
                        SpellPack.this.spell.upgrade();
                        statsPack.getSpellLevels().put(SpellPack.this.spell.getClass().getName(), spell.getLevel());
                    }
                    // Runs even when gold was short, and hides the button once the spell reaches
                    // level 3.
                    updateSpellBar();
                }
            });
        }

        public void render() {
            // Unbought spells are drawn dark grey.
            if (spell.getLevel() == 0) {
                DrawableData.spriteBatch.setColor(0.3f, 0.3f, 0.3f, 1.0f);
            }
            int size = 16 * sizeScale;
            spell.render(spellPosX, spellPosY, size);
            DrawableData.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

        public void highlight() {
            int size = 16 * sizeScale;
            DrawableData.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 0.3f);
            DrawableData.spriteBatch.draw(CharacterWindow.this.textureSolidWhite, spellPosX, spellPosY, size, size);
            DrawableData.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

        public boolean hits(float mouseX, float mouseY) {
            return mouseX > spellPosX && mouseX < spellPosX + 16 * sizeScale && mouseY > spellPosY && mouseY < spellPosY + 16 * sizeScale;
        }
    }

    /**
     * Vertical scroll thumb whose offset currentY ranges from 4 to height, where height is the
     * given track length minus 5; for a track of 51 that is 4 to 46.
     */
    protected class Scrollbar {
        public int posx;
        public int posy;
        public int height;
        public int currentY = 4;

        public Scrollbar(int posx, int posy, int height) {
            this.posx = posx;
            this.posy = posy;
            this.height = height - 5;
        }

        public void render() {
            int newX = getWindowTopLeftX() + posx * sizeScale;
            // The thumb's top is drawn at posy + currentY - 4 units, so currentY 4 puts it at the
            // top of the track.
            int newY = getWindowTopLeftY() + posy * sizeScale + currentY * sizeScale - 4 * sizeScale;
            int sizeX = 8 * sizeScale;
            int sizeY = 9 * sizeScale;
            RenderUtils.blit(textureScrollButton, newX, newY, sizeX, sizeY, 0, false);
        }

        public boolean hits(float x, float y) {
            int newX = getWindowTopLeftX() + posx * sizeScale;
            int newY = getWindowTopLeftY() + (posy + currentY - 4) * sizeScale;
            int sizeX = 8 * sizeScale;
            int sizeY = 9 * sizeScale;
            return x > newX && x < newX + sizeX && y > newY && y < newY + sizeY;
        }

        /**
         * Converts screen y into track units, e.g. with the window top at 100, posy 53 and
         * sizeScale 2, y 200 gives (200 - 106 - 100) / 2 = -3, clamped to 4; values at or past
         * height clamp to height.
         */
        public void handleMouseY(float y) {
            int minY = 4;
            int maxY = height;
            y -= posy * sizeScale + getWindowTopLeftY();
            y /= sizeScale;
            if (y < minY) {
                currentY = minY;
            } else if (y >= maxY) {
                currentY = maxY;
            } else {
                currentY = (int) y;
            }
        }

        public float getPercentualPosition() {
            // Maps currentY 4..height to 0..100 percent; with height 46, currentY 25 gives 21 / 42
            // * 100 = 50.
            return (float) (currentY - 4) / (height - 4) * 100.0f;
        }
    }

    /**
     * Drop target drawn over actionBarSlots at the same index; both an item and a spell are drawn
     * when both are set.
     */
    protected class Slot {
        public int posx;
        public int posy;

        public Slot(int posx, int posy) {
            this.posx = posx;
            this.posy = posy;
        }

        public void render(int index) {
            int newX = getWindowTopLeftX() + posx * sizeScale;
            int newY = getWindowTopLeftY() + posy * sizeScale;
            int size = 16 * sizeScale;
            if (actionBarSlots[index].item != null) {
                actionBarSlots[index].item.render(newX, newY, size);
            }
            if (actionBarSlots[index].spell != null) {
                actionBarSlots[index].spell.render(newX, newY, size);
            }
        }

        public void highlight() {
            int newX = getWindowTopLeftX() + posx * sizeScale;
            int newY = getWindowTopLeftY() + posy * sizeScale;
            int size = 16 * sizeScale;
            DrawableData.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 0.3f);
            DrawableData.spriteBatch.draw(CharacterWindow.this.textureSolidWhite, newX, newY, size, size);
            DrawableData.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

        public boolean hits(float x, float y) {
            int newX = getWindowTopLeftX() + posx * sizeScale;
            int newY = getWindowTopLeftY() + posy * sizeScale;
            int size = 16 * sizeScale;
            return x > newX && x < newX + size && y > newY && y < newY + size;
        }
    }

    /**
     * Clickable control positioned in window units; clicked is set by renderUI for the pressed
     * look and callback runs from touchUp.
     */
    protected abstract class Button {
        public int posx;
        public int posy;
        public boolean clicked = false;
        public ButtonCallback callback;

        public Button(int posx, int posy, ButtonCallback callback) {
            this.posx = posx;
            this.posy = posy;
            this.callback = callback;
        }

        public abstract void render();

        public abstract void highlight();

        public abstract boolean hits(float x, float y);
    }

    /**
     * Ten-unit square stat button; minus selects the minus images instead of the plus images.
     */
    protected class PlusMinusButton extends Button {
        public boolean minus;

        public PlusMinusButton(int posx, int posy, boolean minus, ButtonCallback callback) {
            super(posx, posy, callback);
            this.posx = posx;
            this.posy = posy;
            this.minus = minus;
            this.callback = callback;
        }

        public void render() {
            int newX = getWindowTopLeftX() + posx * sizeScale;
            int newY = getWindowTopLeftY() + posy * sizeScale;
            int size = 10 * sizeScale;
            if (minus) {
                if (!clicked) {
                    RenderUtils.blit(textureButtonUpMinus, newX, newY, size, size, 0, false);
                } else {
                    RenderUtils.blit(textureButtonDownMinus, newX, newY, size, size, 0, false);
                }
            } else {
                if (!clicked) {
                    RenderUtils.blit(textureButtonUpPlus, newX, newY, size, size, 0, false);
                } else {
                    RenderUtils.blit(textureButtonDownPlus, newX, newY, size, size, 0, false);
                }
            }
        }

        public void highlight() {
            // Highlight is an 8-unit square inset one unit inside the 10-unit button.
            int newX = getWindowTopLeftX() + (posx + 1) * sizeScale;
            int newY = getWindowTopLeftY() + (posy + 1) * sizeScale;
            int size = 8 * sizeScale;
            DrawableData.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 0.1f);
            DrawableData.spriteBatch.draw(CharacterWindow.this.textureSolidWhite, newX, newY, size, size);
            DrawableData.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

        public boolean hits(float x, float y) {
            int newX = getWindowTopLeftX() + posx * sizeScale;
            int newY = getWindowTopLeftY() + posy * sizeScale;
            int size = 10 * sizeScale;
            return x > newX && x < newX + size && y > newY && y < newY + size;
        }
    }

    /**
     * Spell purchase button; visible is set by updateSpellBar and gates drawing, highlighting and
     * hit tests.
     */
    protected class BuyButton extends Button {
        public boolean visible = false;

        public BuyButton(int posx, int posy, ButtonCallback callback) {
            super(posx, posy, callback);
            this.posx = posx;
            this.posy = posy;
            this.callback = callback;
        }

        public void render() {
            if (visible) {
                int newX = getWindowTopLeftX() + posx * sizeScale;
                int newY = getWindowTopLeftY() + posy * sizeScale;
                int sizeX = 17 * sizeScale;
                int sizeY = 9 * sizeScale;
                if (!clicked) {
                    RenderUtils.blit(textureButtonBuyUp, newX, newY, sizeX, sizeY, 0, false);
                } else {
                    RenderUtils.blit(textureButtonBuyDown, newX, newY, sizeX, sizeY, 0, false);
                }
                DrawableData.font.setScale(Math.max(Math.round(getFontScale() / 2), 0.5f));
                // Label reads "Upgrade" on large windows and "Buy" otherwise, centered on the 17
                // by 9 unit button.
                RenderUtils.blitText(sizeScale>2?"Upgrade":"Buy", newX + sizeX / 2, newY + sizeY / 2, RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.MIDDLE);
            }
        }

        public void highlight() {
            if (visible) {
                int newX = getWindowTopLeftX() + (posx + 1) * sizeScale;
                int newY = getWindowTopLeftY() + (posy + 1) * sizeScale;
                int sizeX = 15 * sizeScale;
                int sizeY = 7 * sizeScale;
                DrawableData.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 0.1f);
                DrawableData.spriteBatch.draw(CharacterWindow.this.textureSolidWhite, newX, newY, sizeX, sizeY);
                DrawableData.spriteBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            }
        }

        public boolean hits(float x, float y) {
            // The hit area is 15 by 7 units from the button's top-left corner.
            if (visible) {
                int newX = getWindowTopLeftX() + posx * sizeScale;
                int newY = getWindowTopLeftY() + posy * sizeScale;
                int sizeX = 15 * sizeScale;
                int sizeY = 7 * sizeScale;
                return x > newX && x < newX + sizeX && y > newY && y < newY + sizeY;
            } else {
                return false;
            }
        }
    }

    /**
     * Action run by touchUp when a button is released over.
     */
    protected interface ButtonCallback {
        void onClick();
    }
}

/*
 * Holds the items a destroyed entity drops. Subclasses fill the list in their constructors through
 * the chance-gated helpers, and onDeath later turns every listed item into a pickable entity in
 * the world. Each helper draws a float from 0 up to, but not including, 100 and adds only when the
 * draw falls below the given chance. So a chance of 0 never adds and one above 100 always does.
 * The choice of item inside a helper uses integer draws from 0 to 100 inclusive.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity.loot;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.engine.Engine;
import com.solnotix.ciernypetrzlen.engine.component.entity.PickableItem;
import com.solnotix.ciernypetrzlen.engine.player.inventory.BigHealthPotion;
import com.solnotix.ciernypetrzlen.engine.player.inventory.BigManaPotion;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Broadsword;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Dagger;
import com.solnotix.ciernypetrzlen.engine.player.inventory.FoodChicken;
import com.solnotix.ciernypetrzlen.engine.player.inventory.FoodFish;
import com.solnotix.ciernypetrzlen.engine.player.inventory.IronChest;
import com.solnotix.ciernypetrzlen.engine.player.inventory.IronHelmet;
import com.solnotix.ciernypetrzlen.engine.player.inventory.IronShield;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Item;
import com.solnotix.ciernypetrzlen.engine.player.inventory.LeatherChest;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Longsword;
import com.solnotix.ciernypetrzlen.engine.player.inventory.MagicalBroadsword;
import com.solnotix.ciernypetrzlen.engine.player.inventory.MagicalChest;
import com.solnotix.ciernypetrzlen.engine.player.inventory.MagicalHelmet;
import com.solnotix.ciernypetrzlen.engine.player.inventory.MagicalShield;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Picklock;
import com.solnotix.ciernypetrzlen.engine.player.inventory.SmallHealthPotion;
import com.solnotix.ciernypetrzlen.engine.player.inventory.SmallManaPotion;
import com.solnotix.ciernypetrzlen.engine.player.inventory.Stick;
import com.solnotix.ciernypetrzlen.engine.player.inventory.WoodenHelmet;
import com.solnotix.ciernypetrzlen.engine.player.inventory.WoodenShield;

import java.util.ArrayList;

public abstract class Loot {

    /**
     * Reused for every call, so onDeath copies it for each item before adding the offset.
     */
    private Vector2 deathPos = new Vector2();

    /**
     * Filled during construction; protected so subclasses can also add items directly.
     */
    protected ArrayList<Item> items = new ArrayList<>();

    public void onDeath(Engine.Controls engineControls, Vector2 pos) {
        // The int cast truncates to the tile corner, e.g. (3.7, 5.2) becomes (3, 5).
        deathPos.set((int) pos.x, (int) pos.y);
        for (Item i : items) {
            // Each item lands 0.2 to 0.8 into that tile on both axes, which scatters drops without
            // leaving the tile.
            engineControls.addEntity(new PickableItem(
                            deathPos
                                    .cpy()
                                    .add(0.2f + MathUtils.random(0.6f), 0.2f + MathUtils.random(0.6f)),
                            i, engineControls
                    )
            );
        }
    }

    /**
     * Adds an item unconditionally, bypassing any chance roll.
     */
    public void addItem(Item item) {
        items.add(item);
    }

    protected void addPicklock(float chance) {
        if (MathUtils.random(100f) < chance) {
            items.add(new Picklock());
        }
    }

    /**
     * One chance roll; level only picks the kind, chicken below 5 and fish otherwise.
     */
    protected void addRandomFood(float chance, int level) {
        if (MathUtils.random(100f) < chance) {
            if (level < 5) {
                items.add(new FoodChicken());
            } else {
                items.add(new FoodFish());
            }
        }
    }

    /**
     * 30 % small health potion
     * 30 % small mana potion
     * 20 % big health potion
     * 20 % big mana potion
     */
    protected void addRandomPotion(float chance) {
        if (MathUtils.random(100f) < chance) {
            // which runs from 0 to 100 inclusive; the bands below 30, below 60, below 80 and the
            // rest pick the four potions in order.
            int which = MathUtils.random(100);
            if (which < 30) {
                items.add(new SmallHealthPotion());
            } else if(which < 60) {
                items.add(new SmallManaPotion());
            } else if(which < 80) {
                items.add(new BigHealthPotion());
            } else {
                items.add(new BigManaPotion());
            }
        }
    }

    /**
     * Makes three independent draws: the chance gate, the slot, then the material or weapon tier
     * within that slot.
     */
    protected void addRandomEquipment(float chance) {

        if (MathUtils.random(100f) < chance) {
            // An integer from 0 to 100 inclusive, so the final else band also takes 100.
            int which = MathUtils.random(100);

            if (which < 15) { // 15 % shield
                which = MathUtils.random(100);
                if (which < 60) { // 60 % wooden shield
                    items.add(new WoodenShield());
                } else {
                    items.add(new IronShield());
                }
            } else if(which < 30) { // 15 % helmet
                which = MathUtils.random(100);
                if (which < 60) { // 60 % wooden helmet
                    items.add(new WoodenHelmet());
                } else {
                    items.add(new IronHelmet());
                }
            } else if(which < 45) { // 15 % chest
                which = MathUtils.random(100);
                if (which < 60) { // 60 % leather chest
                    items.add(new LeatherChest());
                } else {
                    items.add(new IronChest());
                }
            } else { // 55 % weapon
                which = MathUtils.random(100);
                if (which < 50) { // 50 % stick
                    items.add(new Stick());
                } else if (which < 82) { // 32 % dagger
                    items.add(new Dagger());
                } else if (which < 92) { // 10 % longsword
                    items.add(new Longsword());
                } else { // 8 % broadsword
                    items.add(new Broadsword());
                }
            }
        }
    }

    /**
     * Uses the same gate and slot bands as addRandomEquipment, but each slot holds a single
     * magical item, so no third draw is made.
     */
    protected void addRandomMagicalEquipment(float chance) {

        if (MathUtils.random(100f) < chance) {
            int which = MathUtils.random(100);

            if (which < 15) { // 15 % shield
                items.add(new MagicalShield());
            } else if(which < 30) { // 15 % helmet
                items.add(new MagicalHelmet());
            } else if(which < 45) { // 15 % chest
                items.add(new MagicalChest());
            } else { // 55 % weapon
                // Every draw of 45 and above yields the magical broadsword.
                items.add(new MagicalBroadsword());
            }
        }
    }

}

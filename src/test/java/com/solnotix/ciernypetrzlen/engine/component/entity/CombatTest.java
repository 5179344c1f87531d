/*
 * Tests combat bookkeeping on zombies: who gets credit for a melee hit, and how much health timed
 * buffs take or give before they end. Every zombie is built with the same constructor arguments
 * over the placeholder atlas. Sound is switched off so that no audio device is needed.
 */
package com.solnotix.ciernypetrzlen.engine.component.entity;

import com.badlogic.gdx.math.Vector2;
import com.solnotix.ciernypetrzlen.PlaceholderAtlas;
import com.solnotix.ciernypetrzlen.engine.SoundData;
import com.solnotix.ciernypetrzlen.engine.component.entity.units.Zombie;
import com.solnotix.ciernypetrzlen.engine.component.spell.Buff;
import com.solnotix.ciernypetrzlen.engine.component.spell.BurningBuff;
import com.solnotix.ciernypetrzlen.engine.component.spell.EatingBuff;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

public class CombatTest {

    @BeforeClass
    public static void loadAtlas() {
        PlaceholderAtlas.load();
        SoundData.SOUND_IS_ON = false;
    }

    private static Zombie zombie() {
        return new Zombie(new Vector2(1.5f, 1.5f), 2, 1, null);
    }

    @Test
    public void meleeHitIsCreditedToTheMonsterThatLandedIt() {
        Monster.Melee attacker = zombie();
        Zombie target = zombie();
        final List<Attackable> hitBy = new ArrayList<Attackable>();
        // Only damageRecieved is recorded, so the test can see which attacker the target credits
        // for the hit.
        target.setActionListener(new Unit.ActionListener() {
            public void damageRecieved(int amount, Attackable from) {
                hitBy.add(from);
            }
            public void damageDealtAttack(int amount, Attackable to) {
            }
            public void damageDealtSpell(int amount, Attackable to) {
            }
        });
        int health = target.getHealth();

        attacker.doAttack(7, target);

        assertEquals(health - 7, target.getHealth());
        // The list must hold the attacker exactly once: one hit gives one report.
        assertEquals(Collections.<Attackable>singletonList(attacker), hitBy);
    }

    /** Ticks the buff as Attackable.tick does until the buff asks to be removed. */
    private static void runOut(Buff buff) {
        do {
            buff.tick();
        } while (!buff.remove());
    }

    @Test
    public void timedBuffsActOnceForEveryFullSecondOfTheirLife() {
        Zombie zombie = zombie();
        int health = zombie.getHealth();

        // With these arguments the burn must cost exactly 4 health in total by the time it asks to
        // be removed.
        runOut(new BurningBuff(zombie, 4, false));
        assertEquals(health - 4, zombie.getHealth());

        // Health is first lowered by 20, to the start value minus 24; the eating buff must then
        // add back 6 in total over its life.
        zombie.changeHealth(-20);
        runOut(new EatingBuff(zombie, 2, 0, 3, null));
        assertEquals(health - 24 + 6, zombie.getHealth());
    }
}

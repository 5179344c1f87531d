/*
 * Tests the hero's stats: levelling up from experience, and spending and refunding attribute
 * points.
 */
package com.solnotix.ciernypetrzlen.engine.player;

import org.junit.Test;

import static org.junit.Assert.*;

public class StatsPackTest {

    @Test
    public void experienceLevelsTheHeroUpAndRaisesTheBar() {
        StatsPack stats = new StatsPack();

        // The first level needs 10 experience: 9 gives no level-up and one more does. After it,
        // experience restarts at 0, the next bar is 15 and 6 points are free.
        assertFalse(stats.rewardExperience(9));
        assertTrue(stats.rewardExperience(1));

        assertEquals(2, stats.getLevel());
        assertEquals(0, stats.getCurrentExperience());
        assertEquals(15, stats.getRequiredExperience());
        assertEquals(6, stats.getPointsFree());
    }

    @Test
    public void pointsAreSpentOnlyWhileFreeAndRefundedOnlyWhenSpent() {
        StatsPack stats = new StatsPack();
        int damage = stats.getHighAttackDamage(), hitpoints = stats.getHitpoints();
        float defense = stats.getPercentualDefense();

        // Only 3 points are free at level 1, so asking for 5 gives attack 3 and leaves none free.
        stats.changePointAttack(5);
        assertEquals(3, stats.getPointsAttack());
        assertEquals(0, stats.getPointsFree());
        assertTrue(stats.getHighAttackDamage() > damage);

        // Taking back 1 attack point frees one, and defense spends it. Vitality has no points
        // spent, so -4 changes nothing and hitpoints stay the same.
        stats.changePointAttack(-1);
        stats.changePointDefense(1);
        stats.changePointVitality(-4);
        assertEquals(2, stats.getPointsAttack());
        assertEquals(0, stats.getPointsVitality());
        assertEquals(hitpoints, stats.getHitpoints());
        assertTrue(stats.getPercentualDefense() > defense);
        assertEquals(0, stats.getPointsFree());
    }
}

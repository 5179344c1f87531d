/*
 * Holds character progression: level, experience, gold, free and allocated attribute points,
 * equipment bonuses, spell levels, and saved health and mana. Combat values are derived on demand
 * from allocated plus equipment points, so changing either updates damage, defence, hitpoints and
 * mana at once. Player saves the whole object in PersistentData and restores it on reload.
 */
package com.solnotix.ciernypetrzlen.engine.player;

import com.badlogic.gdx.math.MathUtils;

import java.util.HashMap;

public class StatsPack {

    private int level = 1;

    /**
     * Unspent points; the changePoint methods move points between this pool and one attribute, so
     * the total stays constant.
     */
    private int pointsFree = 3;
    private int pointsAttack = 0;
    private int pointsDefense = 0;
    private int pointsVitality = 0;

    private int equipmentPointsAttack = 0;
    private int equipmentPointsDefense = 0;
    private int equipmentPointsVitality = 0;

    private int currentExperience = 0;
    private int requiredExperience = 10;

    private int gold = 0;

    /**
     * Returned directly by getSpellLevels, so callers change it in place.
     */
    private HashMap<String, Integer> spellLevels = new HashMap<>();

    /**
     * -1 marks values never saved; Player restores only values above 0.
     */
    private int currentHealth = -1;
    private int currentMana = -1;

    /**
     * With 0 attack points the range is 1 to 3. With 10 points, 10^1.3 ≈ 19.95 rounds to 20,
     * giving low 21, and 10^1.4 ≈ 25.12 rounds to 25, giving high 28.
     */
    public int getLowAttackDamage() {
        return 1 + Math.round((float) Math.pow((pointsAttack + equipmentPointsAttack), 1.3f));
    }

    public int getHighAttackDamage() {
        return 3 + Math.round((float) Math.pow((pointsAttack + equipmentPointsAttack), 1.4f));
    }

    public int getAttackDamage() {
        int low = getLowAttackDamage();
        int delta = getHighAttackDamage() - low;
        // MathUtils.random(int) includes both ends, so the result spans low to high inclusive.
        return low + MathUtils.random(delta);
    }

    /**
     * Rises toward 1 without reaching it: 0 points give 1/15 ≈ 0.067, and 15 points give 16/30 ≈
     * 0.53.
     */
    public float getPercentualDefense() {
        return ((pointsDefense + equipmentPointsDefense) + 1f) / ((pointsDefense + equipmentPointsDefense) + 15f);
    }

    public int getHitpoints() {
        return 200 + (pointsVitality + equipmentPointsVitality) * 10;
    }

    public int getHitpointRegeneration() {
        // Truncated to int: 200 hitpoints give 2, 290 give 2, 300 give 3.
        return (int) (2.0f * (getHitpoints()) / 200.0f);
    }

    public int getMana() {
        return 50 + (pointsVitality + equipmentPointsVitality) * 6;
    }

    public int getManaRegeneration() {
        // Derived from hitpoints, not mana: 200 to 399 hitpoints give 1.
        return (int) (1.0f * (getHitpoints()) / 200.0f);
    }

    public float getMovementSpeedCoefficient() {
        return 1.0f;
    }

    public float getAttackSpeedCoefficient() {
        return 1.0f;
    }

    public int getCurrentExperience() {
        return currentExperience;
    }

    public int getRequiredExperience() {
        return requiredExperience;
    }

    /**
     * Returns true on a level-up. Leftover experience is discarded and at most one level is gained
     * per call. The compound assignment truncates the scaled requirement: 10 becomes 15, then 22
     * (from 22.5), then 33.
     */
    public boolean rewardExperience(int amount) {
        currentExperience += amount;
        if (currentExperience >= requiredExperience) {
            requiredExperience *= 1.5f;
            currentExperience = 0;
            level++;
            pointsFree += 3;
            return true;
        }
        return false;
    }

    public int getLevel() {
        return level;
    }

    public int getGold() {
        return gold;
    }

    public void changeGold(int delta) {
        gold += delta;
    }

    public int getPointsFree() {
        return pointsFree;
    }

    public int getPointsAttack() {
        return pointsAttack;
    }

    public int getPointsDefense() {
        return pointsDefense;
    }

    public int getPointsVitality() {
        return pointsVitality;
    }

    /**
     * A positive delta is capped at the free points and a negative one at the allocated points.
     * Example: with 2 free, delta 5 moves only 2; delta 0 changes nothing.
     */
    public void changePointAttack(int delta) {
        if (delta > 0) {
            if (delta > pointsFree) {
                delta = pointsFree;
            }
            pointsFree -= delta;
            pointsAttack += delta;
        } else {
            delta = Math.abs(delta);
            if (delta > pointsAttack) {
                delta = pointsAttack;
            }
            pointsFree += delta;
            pointsAttack -= delta;
        }
    }

    public void changePointDefense(int delta) {
        if (delta > 0) {
            if (delta > pointsFree) {
                delta = pointsFree;
            }
            pointsFree -= delta;
            pointsDefense += delta;
        } else {
            delta = Math.abs(delta);
            if (delta > pointsDefense) {
                delta = pointsDefense;
            }
            pointsFree += delta;
            pointsDefense -= delta;
        }
    }

    public void changePointVitality(int delta) {
        if (delta > 0) {
            if (delta > pointsFree) {
                delta = pointsFree;
            }
            pointsFree -= delta;
            pointsVitality += delta;
        } else {
            delta = Math.abs(delta);
            if (delta > pointsVitality) {
                delta = pointsVitality;
            }
            pointsFree += delta;
            pointsVitality -= delta;
        }
    }

    public void setEquipmentPointsAttack(int equipmentPointsAttack) {
        this.equipmentPointsAttack = equipmentPointsAttack;
    }

    public void setEquipmentPointsDefense(int equipmentPointsDefense) {
        this.equipmentPointsDefense = equipmentPointsDefense;
    }

    public void setEquipmentPointsVitality(int equipmentPointsVitality) {
        this.equipmentPointsVitality = equipmentPointsVitality;
    }

    public int getEquipmentPointsAttack() {
        return equipmentPointsAttack;
    }

    public int getEquipmentPointsDefense() {
        return equipmentPointsDefense;
    }

    public int getEquipmentPointsVitality() {
        return equipmentPointsVitality;
    }

    public HashMap<String, Integer> getSpellLevels() {
        return spellLevels;
    }

    public int getCurrentHealth() {
        return currentHealth;
    }

    public int getCurrentMana() {
        return currentMana;
    }

    public void setCurrentHealth(int currentHealth) {
        this.currentHealth = currentHealth;
    }

    public void setCurrentMana(int currentMana) {
        this.currentMana = currentMana;
    }
}

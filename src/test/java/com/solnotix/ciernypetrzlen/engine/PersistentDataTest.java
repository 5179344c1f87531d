/*
 * Tests saving and loading the game's progress through PersistentData against a real local save
 * file, saves/save.dat, with the desktop LWJGL file backend so that no application has to run. One
 * test checks that load returns null when there is no save or the save is corrupt, and that
 * loadNew leaves a save that loads and starts at begin.txt. The other test stores a full save and
 * reads each part back.
 */
package com.solnotix.ciernypetrzlen.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.solnotix.ciernypetrzlen.engine.gui.ActionBar;
import com.solnotix.ciernypetrzlen.engine.gui.InventoryWindow;
import com.solnotix.ciernypetrzlen.engine.player.StatsPack;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class PersistentDataTest {

    @Before
    public void useLocalFiles() {
        // Gdx.files is set directly because no backend application is started; deleting the save
        // makes each test start with none.
        Gdx.files = new LwjglFiles();
        Gdx.files.local("saves/save.dat").delete();
    }

    @Test
    public void continueNeedsASaveThatParses() {
        assertNull(PersistentData.load());

        // A save that does not parse must load as null rather than throw.
        Gdx.files.local("saves/save.dat").writeString("{ not json", false);
        assertNull(PersistentData.load());

        PersistentData.loadNew();
        PersistentData loaded = PersistentData.load();
        assertNotNull(loaded);
        assertEquals("begin.txt", loaded.currentLevel);
        // A new game holds no stats until the player has any.
        assertNull(loaded.statsPack);
    }

    @Test
    public void progressSavedAtTheStairsSurvivesContinue() {
        PersistentData data = PersistentData.loadNew();
        data.statsPack = new StatsPack();
        // 10 experience fills the first level's bar (see StatsPackTest), giving level 2 and 6 free
        // points; spending 2 on attack leaves the 4 asserted below.
        data.statsPack.rewardExperience(10);
        data.statsPack.changePointAttack(2);
        data.statsPack.changeGold(35);
        // Spell levels are keyed by the spell's class name.
        data.statsPack.getSpellLevels().put("com.solnotix.ciernypetrzlen.engine.component.spell.Heal", 2);
        data.statsPack.setCurrentHealth(120);
        data.invetoryData = new InventoryWindow.PersistenceData();
        data.invetoryData.equipment = new String[]{"com.solnotix.ciernypetrzlen.engine.player.inventory.Dagger", null, null, null};
        data.invetoryData.inventory = new String[6][4];
        data.invetoryData.inventory[1][2] = "com.solnotix.ciernypetrzlen.engine.player.inventory.KeySilver";
        data.actionBarData = new ActionBar.PersistenceData();
        data.currentLevel = "crypt.txt";
        data.save();

        PersistentData loaded = PersistentData.load();

        assertEquals("crypt.txt", loaded.currentLevel);
        assertEquals(2, loaded.statsPack.getLevel());
        assertEquals(2, loaded.statsPack.getPointsAttack());
        assertEquals(4, loaded.statsPack.getPointsFree());
        assertEquals(35, loaded.statsPack.getGold());
        assertEquals(120, loaded.statsPack.getCurrentHealth());
        assertEquals(Integer.valueOf(2),
                loaded.statsPack.getSpellLevels().get("com.solnotix.ciernypetrzlen.engine.component.spell.Heal"));
        // Items are kept as class names, so equal strings show that the same item came back in the
        // same slot.
        assertEquals(data.invetoryData.equipment[0], loaded.invetoryData.equipment[0]);
        assertEquals(data.invetoryData.inventory[1][2], loaded.invetoryData.inventory[1][2]);
        assertNotNull(loaded.actionBarData);
    }
}

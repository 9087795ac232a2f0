/*
 * Exercises the health manager on a joined player, Steve, with the default settings: max health
 * 20, an increase every 5 levels and a limit of 60. The setters drop fractions and clamp unless
 * the unsafe variant is used. The escape methods apply the same clamping without touching the
 * player. The level conversions map a level to max health and back.
 */
package de.belrevio.lvlhearts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Player.getHealth and getMaxHealth are deprecated in Bukkit, and the assertions rely on them.
 */
@SuppressWarnings("deprecation")
class LevelHeartsHealthManagerTest extends ServerTest {
    private LevelHeartsHealthManager hm;
    private Player steve;

    @BeforeEach
    void join() throws Exception {
        start();
        run("join Steve");
        hm = LevelHearts.getHealthManager();
        steve = player("Steve");
    }

    @Test
    void healthChangesAreClampedUnlessUnsafe() {
        hm.setHealth(steve, 7.9);
        // 7.9 becomes 7, because the safe setter drops the fraction instead of rounding.
        assertEquals(7, steve.getHealth());
        hm.setHealthUnsafe(steve, 7.5);
        assertEquals(7.5, steve.getHealth());
        hm.restoreHealth(steve);
        assertEquals(20, steve.getHealth());
        hm.setHealth(steve, -3);
        assertEquals(0, steve.getHealth());
    }

    @Test
    void maxHealthChangesAreClampedUnlessUnsafeAndRecalculateFollowsTheLevel() {
        hm.setMaxHealth(steve, 100);
        assertEquals(60, steve.getMaxHealth());
        hm.setMaxHealth(steve, 30.7, false);
        assertEquals(30, steve.getMaxHealth());
        hm.setMaxHealth(steve, 0);
        // A max health of 0 is raised to 1, the lowest value the manager sets.
        assertEquals(1, steve.getMaxHealth());
        hm.setMaxHealthUnsafe(steve, 100);
        assertEquals(100, steve.getMaxHealth());

        run("level Steve 12");
        hm.recalculateMaxHealth(steve);
        // Level 12 holds two steps of 5 levels at 2 points each, so 20 + 2 * 2 = 24, and
        // recalculating lowers the unsafe 100 to that.
        assertEquals(24, steve.getMaxHealth());
    }

    @Test
    void aHealthChangeToTheCurrentValueComesBackCancelled() {
        assertTrue(hm.setHealth(steve, 20).isCancelled());
        assertFalse(hm.setHealth(steve, 10).isCancelled());
    }

    @Test
    void escapeDropsFractionsAndKeepsValuesWithinTheLimit() {
        assertEquals(7, hm.escapeHealth(7.9));
        assertEquals(0, hm.escapeHealth(-2.5));
        assertEquals(60, hm.escapeHealth(61));
        assertEquals(60, hm.escapeHealth(61, steve));
        assertEquals(1, hm.escapeMaxHealth(0));
        assertEquals(1, hm.escapeMaxHealth(-3, steve));
        assertEquals(60, hm.escapeMaxHealth(100));

        run("perm Steve lvlhearts.maxhealth.bypass.limit true");
        // With the bypass node, the player-aware escape lets 100 through, while the escape without
        // a player still caps at 60.
        assertEquals(100, hm.escapeMaxHealth(100, steve));
        assertEquals(280, hm.escapeMaxHealth(300, steve));
        assertEquals(60, hm.escapeMaxHealth(100));
    }

    @Test
    void levelsAndMaxHealthConvertBothWays() {
        assertEquals(24, hm.getMaxHealthAtLevel(12));
        assertEquals(60, hm.getMaxHealthAtLevel(200, steve));
        // 24 is two steps of 2 points above 20, and two steps of 5 levels lead to level 10.
        assertEquals(10, hm.getLevelForMaxHealth(24));
        // 62 is above the limit of 60, so no level reaches it and -1 comes back.
        assertEquals(-1, hm.getLevelForMaxHealth(62, steve));
        assertEquals(5, hm.getMaxHealthIncreaseLevel(steve));
    }
}

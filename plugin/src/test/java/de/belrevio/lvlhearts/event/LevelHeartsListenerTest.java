/*
 * Runs the LevelHearts plugin on a test server through console lines such as join, level, damage,
 * die, respawn and perm, then checks the player's max health, health and printed text. In that
 * text "[Steve]" marks a chat message sent to that player, and entries such as "HEART x1" mark
 * particle effects. Each test first calls start, some with a config line, before it runs any
 * lines.
 */
package de.belrevio.lvlhearts.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belrevio.lvlhearts.LevelHearts;
import de.belrevio.lvlhearts.ServerTest;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

class LevelHeartsListenerTest extends ServerTest {
    @Test
    void aFirstJoinFollowsTheLevelAndALevelUpGivesAHeartRestoresHealthAndTells() throws Exception {
        start();
        // A first join at level 12 sets the max health to 24 points and sends the player no
        // message.
        assertFalse(run("join Steve 12").contains("[Steve]"));
        assertEquals(24, player("Steve").getMaxHealth());

        // Damage takes health from 24 to 19, so the 26 asserted below shows that a level-up also
        // refills health to the new max.
        run("damage Steve 5");
        String printed = run("level Steve 15");
        assertEquals(26, player("Steve").getMaxHealth());
        assertEquals(26, player("Steve").getHealth());
        // The 26 points are told as 13 hearts.
        assertTrue(printed.contains("[Steve] [LevelHearts] Your leveled up and your max health has increased to 13 \u2764!"));
        assertTrue(printed.contains("HEART x1"));
    }

    @Test
    void anotherPluginCancellingTheChangeStopsItAndTheMessage() throws Exception {
        start();
        // This handler is registered after start and cancels every max health change, so the
        // default of 20 stays.
        server.registerEvents(new Listener() {
            @EventHandler
            public void onChange(PlayerMaxHealthChangeEvent event) {
                event.setCancelled(true);
            }
        }, LevelHearts.getPlugin());
        String printed = run("join Steve", "level Steve 5");
        assertEquals(20, player("Steve").getMaxHealth());
        assertFalse(printed.contains("[Steve]"));
        assertFalse(printed.contains("HEART"));
    }

    @Test
    void aLevelUpWithoutTheLevelChangeNodeChangesNothing() throws Exception {
        start();
        // With the node set to false, the level change is ignored and the default 20 stays.
        run("join Steve", "perm Steve lvlhearts.maxhealth.levelchange false", "level Steve 10");
        assertEquals(20, player("Steve").getMaxHealth());
    }

    @Test
    void onLoginMaxHealthFollowsTheLevelUnlessTheBypassNodeIsHeld() throws Exception {
        start("reset_maxhealth_on_login: true");
        // Both leave at level 15 with 26 points, and only Alex holds the login bypass node.
        run("join Steve 15", "join Alex 15", "perm Alex lvlhearts.maxhealth.reset.bypass.login true",
                "quit Steve", "quit Alex");
        // On rejoining at level 10, Steve is reset to 24 with a message and particles, while Alex
        // silently keeps 26.
        String printed = run("join Steve 10", "join Alex 10");
        assertEquals(24, player("Steve").getMaxHealth());
        assertTrue(printed.contains("[Steve] [LevelHearts] Your max health has been reset to 12 \u2764 beacused you left"));
        assertTrue(printed.contains("MOB_SPELL_AMBIENT x60"));
        assertEquals(26, player("Alex").getMaxHealth());
        assertFalse(printed.contains("[Alex]"));
    }

    @Test
    void withoutTheResetALowerLevelKeepsTheMaxHealthAndAChangeUnderAHeartIsNotTold() throws Exception {
        start("reset_maxhealth_on_login: true");
        run("join Steve 15", "level Steve 10");
        assertEquals(26, player("Steve").getMaxHealth());

        // This sets 25 points directly. Rejoining with no level keeps level 10, so the login
        // brings it to 24, a drop of one point that sends no message.
        LevelHearts.getHealthManager().setMaxHealthUnsafe(player("Steve"), 25);
        String printed = run("quit Steve", "join Steve");
        assertEquals(24, player("Steve").getMaxHealth());
        assertFalse(printed.contains("[Steve]"));
    }

    @Test
    void onRespawnMaxHealthFollowsTheLevelUnlessTheBypassNodeIsHeld() throws Exception {
        start("reset_maxhealth_on_death: true");
        // The drop to level 10 keeps 26 because this config only resets on death, and the respawn
        // then resets it to 24.
        run("join Steve 15", "level Steve 10", "die Steve");
        assertTrue(run("respawn Steve").contains("[Steve] [LevelHearts] Your max health has been reset to 12 \u2764 because you died."));
        assertEquals(24, player("Steve").getMaxHealth());

        // Levels 15 and then 5 leave 26, and the bypass node keeps 26 through the respawn.
        run("perm Steve lvlhearts.maxhealth.reset.bypass.death true", "level Steve 15", "level Steve 5", "die Steve");
        assertFalse(run("respawn Steve").contains("[Steve]"));
        assertEquals(26, player("Steve").getMaxHealth());
    }

    @Test
    void resetOnLevelChangeFollowsTheLevelDownSilently() throws Exception {
        start("reset_maxhealth_on_level_change: true");
        run("join Steve 15");
        // Dropping from level 15 to 5 lowers the max to 22 with particles but no message.
        String printed = run("level Steve 5");
        assertEquals(22, player("Steve").getMaxHealth());
        assertFalse(printed.contains("[Steve]"));
        assertTrue(printed.contains("MOB_SPELL_AMBIENT x60"));
    }
}

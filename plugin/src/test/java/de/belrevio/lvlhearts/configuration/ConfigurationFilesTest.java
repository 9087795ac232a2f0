/*
 * Checks the config.yml and lang.yml the plugin writes and reads. Both files appear on the first
 * start and formatting uses two points per heart. A changed interval takes effect after a restart,
 * variable names match ignoring case, and a broken lang.yml falls back to the texts in the jar.
 */
package de.belrevio.lvlhearts.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import de.belrevio.lvlhearts.LevelHearts;
import de.belrevio.lvlhearts.ServerTest;

import org.junit.jupiter.api.Test;

class ConfigurationFilesTest extends ServerTest {
    @Test
    void theFilesAreWrittenOnTheFirstStartAndAChangedIntervalCountsAfterARestart() throws Exception {
        start();
        File config = new File(folder, "plugins/LevelHearts/config.yml");
        assertTrue(new File(folder, "plugins/LevelHearts/lang.yml").exists());
        assertEquals("12 \u2764", LevelHearts.getHealthManager().formatMaxHealth(24));
        assertEquals("3.5 \u2764", LevelHearts.getHealthManager().formatHealth(7));

        server.stop();
        String text = Files.readString(config.toPath());
        // With an interval of 2, level 2 is one step, so 20 + 2 = 22, and the next increase comes
        // at level 4.
        Files.writeString(config.toPath(), text.replace("maxhealth_increase_level_interval: 5",
                "maxhealth_increase_level_interval: 2"));
        start();
        run("join Steve", "level Steve 2");
        assertEquals(22, player("Steve").getMaxHealth());
        assertEquals(4, LevelHearts.getPlugin().getNextMaxHealthIncreaseLevel(player("Steve")));
    }

    @Test
    void variableNamesMatchIgnoringCase() throws Exception {
        write("lang.yml", "MaxHealthDisplay: '${MAXHEALTH} hearts'");
        start();
        // The name stored for the variable is lowercased and the lookup lowercases the name in the
        // text, so ${MAXHEALTH} matches; 24 points are 12 hearts.
        assertEquals("12 hearts", LevelHearts.getHealthManager().formatMaxHealth(24));
    }

    @Test
    void anInvalidLangFileIsLoggedAndTheTextsOfTheJarServe() throws Exception {
        write("lang.yml", "HealthDisplay: [unclosed");
        start();
        assertTrue(run().contains("Failed to load configuration lang.yml"));
        // The jar's level-up text still appears: level 10 with an interval of 5 gives 20 + 2 * 2 =
        // 24 points, which is 12 hearts.
        assertTrue(run("join Steve 5", "level Steve 10").contains("max health has increased to 12 \u2764"));
    }
}

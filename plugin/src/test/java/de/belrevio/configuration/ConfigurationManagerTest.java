/*
 * Checks how ConfigurationManager hands each annotated handler method the YamlConfiguration of its
 * file. A missing file is created from the named jar resource, an existing file is kept as
 * written, and an unparsable file is logged and handed over as null. Each test starts the plugin
 * in a temporary folder and builds a fresh manager on it. Handler records what it was given and
 * how often, so the tests can compare call counts and object identity.
 */
package de.belrevio.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import de.belrevio.lvlhearts.LevelHearts;
import de.belrevio.lvlhearts.ServerTest;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigurationManagerTest extends ServerTest {
    public static class Handler implements PluginConfiguration {
        YamlConfiguration config;
        int calls;

        @ConfigurationHandler(file = "copy.yml", resource = "config.yml")
        public void onLoad(YamlConfiguration config) {
            this.config = config;
            calls++;
        }
    }

    /**
     * Its handler takes a String instead of a YamlConfiguration, and registerHandlers refuses that
     * with IllegalArgumentException.
     */
    public static class WrongHandler implements PluginConfiguration {
        @ConfigurationHandler(file = "copy.yml", resource = "config.yml")
        public void onLoad(String config) {
        }
    }

    private ConfigurationManager manager;
    private File copy;

    @BeforeEach
    void startPlugin() throws Exception {
        start();
        manager = new ConfigurationManager(LevelHearts.getPlugin());
        // copy.yml does not exist after start, so each test decides whether it is written before
        // registering.
        copy = new File(folder, "plugins/LevelHearts/copy.yml");
    }

    @Test
    void createsAMissingFileFromTheResourceAndLoadsIt() {
        Handler handler = new Handler();
        manager.registerHandlers(handler);
        assertTrue(copy.exists());
        // 5 is the interval in the bundled config.yml; the fallback 0 would show that the key was
        // missing.
        assertEquals(5, handler.config.getInt("maxhealth_increase_level_interval", 0));
        assertEquals(1, handler.calls);
    }

    @Test
    void keepsAnExistingFile() throws Exception {
        write("copy.yml", "maximum_maxhealth: 80");
        Handler handler = new Handler();
        manager.registerHandlers(handler);
        assertEquals(80, handler.config.getInt("maximum_maxhealth", 0));
        // The content stays exactly as written, so the resource was not copied over the existing
        // file.
        assertEquals("maximum_maxhealth: 80\n", Files.readString(copy.toPath()));
    }

    @Test
    void aSecondHandlerOfTheFileGetsTheLoadedConfigurationAndReloadCallsBothAgain() {
        Handler first = new Handler();
        Handler second = new Handler();
        manager.registerHandlers(first);
        manager.registerHandlers(second);
        // Both handlers get the same object, so the file is parsed once per load and shared; after
        // reload each handler has been called twice and they again share one object.
        assertSame(first.config, second.config);
        assertEquals(1, first.calls);

        manager.reload("copy.yml");
        assertEquals(2, first.calls);
        assertEquals(2, second.calls);
        assertSame(first.config, second.config);
    }

    @Test
    void anInvalidFileIsLoggedAndTheHandlerGetsNull() throws Exception {
        write("copy.yml", "a: [unclosed");
        Handler handler = new Handler();
        manager.registerHandlers(handler);
        // The parse error does not reach the caller: the handler is still called once, with null,
        // and the log line names the file.
        assertNull(handler.config);
        assertEquals(1, handler.calls);
        assertTrue(run().contains("Failed to load configuration copy.yml. The configuration is invalid"));
    }

    @Test
    void aHandlerWithoutAYamlConfigurationParameterIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> manager.registerHandlers(new WrongHandler()));
    }
}

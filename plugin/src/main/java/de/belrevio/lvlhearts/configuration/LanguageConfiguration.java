package de.belrevio.lvlhearts.configuration;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import de.belrevio.chat.Message;
import de.belrevio.configuration.ConfigurationHandler;
import de.belrevio.configuration.PluginConfiguration;
import de.belrevio.lvlhearts.LevelHearts;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * The texts of lang.yml.
 */
public class LanguageConfiguration implements PluginConfiguration {
    public Message HealthDisplay;
    public Message MaxHealthDisplay;
    public Message MaxHealthChangeLogin;
    public Message MaxHealthChangeDeath;
    public Message MaxHealthChangeLevelUp;
    private Message UpdateAvailable;

    @ConfigurationHandler(file = "lang.yml", resource = "lang.yml")
    public void onLanguageLoaded(YamlConfiguration lang) throws IOException, InvalidConfigurationException {
        // The manager hands null when the file could not be loaded; it has logged why. The texts in the
        // plugin's jar are used then.
        if (lang == null) {
            lang = new YamlConfiguration();
            lang.load(new InputStreamReader(LevelHearts.getPlugin().getResource("lang.yml"), StandardCharsets.UTF_8));
        }
        HealthDisplay = new Message(lang.getString("HealthDisplay"));
        MaxHealthDisplay = new Message(lang.getString("MaxHealthDisplay"));
        MaxHealthChangeLogin = new Message(lang.getString("MaxHealthChangeLogin"));
        MaxHealthChangeDeath = new Message(lang.getString("MaxHealthChangeDeath"));
        MaxHealthChangeLevelUp = new Message(lang.getString("MaxHealthChangeLevelUp"));
        UpdateAvailable = new Message(lang.getString("UpdateAvailable"));
    }

    /**
     * Tells the player that a newer version than the running one is published.
     */
    public void sendUpdateAvailable(Player player) {
        player.sendMessage(LevelHearts.instance().CHAT_PREFIX
                + UpdateAvailable.getMessage(player, "version", LevelHearts.getPlugin().getDescription().getVersion()));
    }
}

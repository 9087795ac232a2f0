package de.belrevio.lvlhearts.configuration;

import de.belrevio.configuration.ConfigurationHandler;
import de.belrevio.configuration.PluginConfiguration;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The settings of config.yml. Health values are points: 2 points are 1 heart.
 */
public class MainConfiguration implements PluginConfiguration {
    private double maxHealthDefault;
    private int maxHealthLevelInterval;
    private double maxHealthLimit;
    private boolean maxHealthResetLogin;
    private boolean maxHealthResetDeath;
    private boolean maxHealthResetLevelChange;
    private boolean maxHealthRestoreHealth;
    private boolean chatChangeMessagesEnabled;
    private boolean maxHealthParticleEffectIncrease;
    private boolean maxHealthParticleEffectDecrease;
    private String updateCheckUrl;

    @ConfigurationHandler(file = "config.yml", resource = "config.yml")
    public void onConfigLoaded(YamlConfiguration config) {
        // The manager hands null when the file could not be loaded; it has logged why. Every setting then
        // takes its default.
        if (config == null) {
            config = new YamlConfiguration();
        }
        maxHealthDefault = config.getDouble("default_maxhealth", 20);
        maxHealthLevelInterval = config.getInt("maxhealth_increase_level_interval", 5);
        maxHealthLimit = config.getDouble("maximum_maxhealth", 60);
        maxHealthResetLogin = config.getBoolean("reset_maxhealth_on_login", false);
        maxHealthResetDeath = config.getBoolean("reset_maxhealth_on_death", false);
        maxHealthResetLevelChange = config.getBoolean("reset_maxhealth_on_level_change", false);
        maxHealthRestoreHealth = config.getBoolean("restore_full_health_on_maxhealth_change", true);
        chatChangeMessagesEnabled = config.getBoolean("send_messages", true);
        maxHealthParticleEffectIncrease = config.getBoolean("particle_effect_on_maxhealth_increase", true);
        maxHealthParticleEffectDecrease = config.getBoolean("particle_effect_on_maxhealth_decrease", true);
        updateCheckUrl = config.getString("update_check_url", "");
    }

    public double maxHealthDefault() {
        return maxHealthDefault;
    }

    public int maxHealthLevelInterval() {
        return maxHealthLevelInterval;
    }

    public double maxHealthLimit() {
        return maxHealthLimit;
    }

    public boolean maxHealthResetLogin() {
        return maxHealthResetLogin;
    }

    public boolean maxHealthResetDeath() {
        return maxHealthResetDeath;
    }

    /**
     * @return whether the max health follows the level both ways on a level change.
     */
    public boolean maxHealthResetLevelChange() {
        return maxHealthResetLevelChange;
    }

    public boolean maxHealthRestoreHealth() {
        return maxHealthRestoreHealth;
    }

    public boolean chatChangeMessagesEnabled() {
        return chatChangeMessagesEnabled;
    }

    public boolean maxHealthParticleEffectIncrease() {
        return maxHealthParticleEffectIncrease;
    }

    public boolean maxHealthParticleEffectDecrease() {
        return maxHealthParticleEffectDecrease;
    }

    /**
     * @return the address of the newest published version as plain text; empty turns the check off.
     */
    public String updateCheckUrl() {
        return updateCheckUrl;
    }
}

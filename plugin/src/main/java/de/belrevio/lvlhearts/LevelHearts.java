package de.belrevio.lvlhearts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import de.belrevio.configuration.ConfigurationManager;
import de.belrevio.lvlhearts.configuration.LanguageConfiguration;
import de.belrevio.lvlhearts.configuration.MainConfiguration;
import de.belrevio.lvlhearts.event.LevelHeartsListener;
import de.belrevio.lvlhearts.event.LevelHeartsParticles;
import de.belrevio.lvlhearts.event.PlayerMaxHealthChangeEvent;

import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class of the LevelHearts plugin. Catches and handles all bukkit related
 * plugin tasks.
 */
public class LevelHearts extends JavaPlugin {
  /**
   * Static handle set by the constructor, so the listener, the commands and the event classes can
   * reach the plugin without having it passed to them.
   */
  public static LevelHearts plugin;

  public static LevelHearts instance() {
    return plugin;
  }

  public static LevelHearts getPlugin() {
    return plugin;
  }

  public static LevelHeartsPermissions getPermissionManager() {
    return plugin.permissions;
  }

  public static MainConfiguration getConfiguration() {
    return plugin.configuration;
  }

  public static LanguageConfiguration getLanguageConfiguration() {
    return plugin.languageConfiguration;
  }

  public static LevelHeartsHealthManager getHealthManager() {
    return plugin.healthManager;
  }

  // global variables, set at onEnable
  protected Logger log;
  protected org.bukkit.plugin.PluginManager pluginManager;
  protected LevelHeartsListener listener;
  protected LevelHeartsCommands commands;
  protected MainConfiguration configuration;
  protected LanguageConfiguration languageConfiguration;
  protected LevelHeartsPermissions permissions;
  protected LevelHeartsHealthManager healthManager;
  protected boolean updateAvailable;

  protected File configFile;
  protected FileConfiguration config;
  public double defaultMaxHealth = 20;
  public int maxHealthIncreaseLevelInterval = 5;
  public double maximumMaxHealth = 60;
  public String permResetMaxHealthOnLogin = "lvlhearts.maxhealth.reset.login";
  public boolean resetMaxHealthOnLogin = false;
  public String permResetMaxHealthOnDeath = "lvlhearts.maxhealth.reset.death";
  public boolean resetMaxHealthOnDeath = false;
  public String permRestoreFullHealthOnMaxHealthChange = "lvlhearts.maxhealth.restore";
  public boolean restoreFullHealthOnMaxHealthChange = true;
  public String permMaxHealthChangeable = "lvlhearts.maxhealth.changable";
  public boolean maxHealthChangeable = true;
  public String permSendMessages = "lvlhearts.messages";
  public boolean sendMessages = true;
  public String permChangeMaxHealthOnLevelChange = "lvlhearts.maxhealth.levelchange";
  public boolean changeMaxHealthOnLevelChange = true;
  public final String CHAT_PREFIX = ChatColor.DARK_GRAY + "[" + ChatColor.RED + "LevelHearts" + ChatColor.DARK_GRAY
      + "] ";

  // Constructor
  public LevelHearts() {
    // Runs when the server constructs the plugin, before onEnable. The trigger enum reads
    // CHAT_PREFIX through instance(), so that enum must not load before this assignment.
    plugin = this;
  }

  @Override
  public void onEnable() {
    this.log = this.getLogger();
    this.pluginManager = this.getServer().getPluginManager();

    // Config is loaded before the listener is registered, so no event handler ever sees the field
    // defaults instead of the configured values.
    this.loadConfig();
    this.configuration = new MainConfiguration();
    this.languageConfiguration = new LanguageConfiguration();
    ConfigurationManager configurationManager = new ConfigurationManager(this);
    configurationManager.registerHandlers(this.configuration);
    configurationManager.registerHandlers(this.languageConfiguration);
    this.permissions = new LevelHeartsPermissions();
    this.healthManager = new LevelHeartsHealthManager();
    this.checkForUpdate();

    // Initialize the listeners and commands. The listener reads the services above when it is built.
    this.listener = new LevelHeartsListener();
    this.pluginManager.registerEvents(this.listener, this);
    this.pluginManager.registerEvents(new LevelHeartsParticles(), this);
    this.getLogger().fine("Registered events from listener.");
    this.commands = new LevelHeartsCommands();
    // Requires "lvlhearts" to be declared in plugin.yml, because getCommand returns null for an
    // undeclared command.
    this.getCommand("lvlhearts").setExecutor(commands);
    this.log.fine("Registered commands.");

    this.getLogger().info("Enabled successfully.");
  }

  @Override
  public void onDisable() {
    this.getLogger().info("Disabled successfully.");
  }

  /**
   * Loads the config and copies a default config if the file is not found.
   */
  public void loadConfig() {
    this.configFile = new File(this.getDataFolder(), "config.yml");
    if (!this.configFile.exists()) {
      this.log.info("Config file config.yml not found; creating a new one.");
      // Creates the plugin data folder on first start, so the config.yml bundled in the jar can be
      // copied in as the default.
      this.configFile.getParentFile().mkdirs();
      this.copy(this.getResource("config.yml"), this.configFile);
    }
    // If loading fails, only a warning is logged, and each getter below falls back to its given
    // default for every key it cannot find.
    this.config = new YamlConfiguration();
    try {
      this.config.load(this.configFile);
    } catch (IOException e) {
      this.log.warning("Error while loading config.yml:");
      e.printStackTrace();
    } catch (InvalidConfigurationException e) {
      this.log.warning("Config file config.yml invalid:");
      e.printStackTrace();
    }

    // Load the config values
    this.defaultMaxHealth = this.config.getDouble("default_maxhealth", 20);
    this.maxHealthIncreaseLevelInterval = this.config.getInt("maxhealth_increase_level_interval", 5);
    this.maximumMaxHealth = this.config.getDouble("maximum_maxhealth", 60);
    this.resetMaxHealthOnLogin = this.config.getBoolean("reset_maxhealth_on_login", false);
    // Each permission key defaults to "", not to the field's initial node. An empty node means the
    // feature applies to every player (see hasFeatureEnabled).
    this.permResetMaxHealthOnLogin = this.config.getString("reset_maxhealth_on_login_perm", "");
    this.resetMaxHealthOnDeath = this.config.getBoolean("reset_maxhealth_on_death", false);
    this.permResetMaxHealthOnDeath = this.config.getString("reset_maxhealth_on_death_perm", "");
    this.restoreFullHealthOnMaxHealthChange = this.config.getBoolean("restore_full_health_on_maxhealth_change", true);
    this.permRestoreFullHealthOnMaxHealthChange = this.config.getString("restore_full_health_on_maxhealth_change_perm",
        "");
    this.maxHealthChangeable = this.config.getBoolean("maxhealth_changeable", true);
    this.permMaxHealthChangeable = this.config.getString("maxhealth_changeable_perm", "");
    this.sendMessages = this.config.getBoolean("send_messages", true);
    this.permSendMessages = this.config.getString("send_messages_perm", "");
    this.changeMaxHealthOnLevelChange = this.config.getBoolean("change_maxhealth_on_level_change", true);
    this.permChangeMaxHealthOnLevelChange = this.config.getString("change_maxhealth_on_level_change_perm", "");
  }

  /**
   * Reads the newest published version from the address in config.yml and remembers whether it differs from
   * this one. A failure is logged and counts as no update.
   */
  protected void checkForUpdate() {
    String address = this.configuration.updateCheckUrl();
    if (address.isEmpty()) {
      return;
    }
    try (InputStream in = new URL(address).openStream()) {
      String newest = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
      this.updateAvailable = !newest.equals(this.getDescription().getVersion());
    } catch (IOException e) {
      this.log.warning("Update check failed: " + e);
    }
  }

  /**
   * @return whether a newer version than this one is published.
   */
  public boolean isUpdateAvailable() {
    return this.updateAvailable;
  }

  // Util Methods
  /**
   * Copies the contents of the given Input stream to the given output file.
   *
   * @param in the stream to read out from.
   * @param file the file to write to.
   */
  protected void copy(final InputStream in, final File file) {
    // Both streams are closed when the copy ends, also when a read or write fails.
    try (in; OutputStream out = new FileOutputStream(file)) {
      byte[] buf = new byte[1024];
      int len;
      // read returns -1 at the end of the stream, which ends the loop.
      while ((len = in.read(buf)) > 0) {
        out.write(buf, 0, len);
      }
    } catch (final Exception e) {
      this.log.warning("Failed to copy file to " + file.getName() + ":");
      e.printStackTrace();
    }
  }

  /**
   * Returns the max health of the given player.
   *
   * @param player the player to get the maxhealth.
   * @return the max health.
   */
  public double getMaxHealth(final Player player) {
    return ((Damageable) player).getMaxHealth();
  }

  /**
   * Sets the max health of the given player and calls the corresponding event.
   *
   * @param player the player to set the max health.
   * @param trigger the trigger which caused this change.
   * @param maxHealth the health to set.
   */
  public void setMaxHealth(final Player player, final PlayerMaxHealthChangeEvent.PlayerMaxHealthChangeTrigger trigger,
      final double maxHealth) {
    // The event fires only on an actual change, so resetting a player who is already at the target
    // sends neither an event nor a message. The listener applies the value, not this method.
    if (this.getMaxHealth(player) != maxHealth) {
      this.pluginManager.callEvent(new PlayerMaxHealthChangeEvent(player, trigger, maxHealth));
    }
  }

  /**
   * Returns the current health of the given player.
   *
   * @param player the player.
   * @return his health.
   */
  public double getHealth(final Player player) {
    return ((Damageable) player).getHealth();
  }

  /**
   * Returns the level, at whose level the players max health will increase the
   * next time.
   *
   * @param player the player to check.
   * @return the level.
   */
  public int getNextMaxHealthIncreaseLevel(final Player player) {
    // each level interval grants one heart (2 health points)
    double nextHealth = this.getMaxHealth(player) + 2;
    // If the next heart would pass the cap, -1 tells callers that no further increase exists. For
    // example, a max of 60 with a cap of 60 gives 62 > 60.
    if (nextHealth > this.maximumMaxHealth) {
      return -1;
    }
    // With the defaults (base 20, interval 5), a max health of 20 gives a next value of 22, which
    // is reached at level 5.
    return this.getRequiredLevelForMaxHealth(nextHealth);
  }

  /**
   * Returns the required level to gather the given max health.
   *
   * @param maxHealth the max health
   * @return the level.
   */
  public int getRequiredLevelForMaxHealth(final double maxHealth) {
    // The int cast truncates the heart count before it is multiplied. For 24: (24-20+1)/2 = 2.5,
    // truncated to 2, gives level 10. For 23: 1.5 becomes 1, giving level 5.
    return (int) ((maxHealth - this.defaultMaxHealth + 1) / 2) * this.maxHealthIncreaseLevelInterval;
  }

  /**
   * Returns the max health the given Level would grant.
   *
   * @param level the level.
   * @return the max health.
   */
  public double getMaxHealthAtLevel(final int level) {
    // Integer division counts only completed intervals. With the defaults, level 12 gives 12/5 =
    // 2, then 2*2+20 = 24; level 4 gives 20.
    return level / this.maxHealthIncreaseLevelInterval * 2 + this.defaultMaxHealth;
  }

  // Permission related
  /**
   * Returns whether the given player should have the given feature enabled.
   *
   * @param player the player to check.
   * @param feature a boolean indicating whether the feature should be enabled
   * player-independenttly.
   * @param perm the permission to check.
   * @return whether the player should have the feature enabled.
   */
  public boolean hasFeatureEnabled(final Player player, final boolean feature, final String perm) {
    // Both conditions must hold: the global switch is on, and either no permission node is
    // configured or the player holds it. A disabled switch wins over any permission.
    return feature && ("".equals(perm) || player.hasPermission(perm));
  }

  /**
   * Returns whether the given player should have his max health reset if he
   * reenters the server.
   *
   * @param player the player to check.
   * @return whether the max health should be reset.
   */
  public boolean hasResetMaxHealthOnLogin(final Player player) {
    return this.hasFeatureEnabled(player, this.resetMaxHealthOnLogin, this.permResetMaxHealthOnLogin);
  }

  /**
   * Returns whether the given player should have his max health reset if he dies.
   *
   * @param player the player to check.
   * @return whether the max health should be reset.
   */
  public boolean hasResetMaxHealthOnDeath(final Player player) {
    return this.hasFeatureEnabled(player, this.resetMaxHealthOnDeath, this.permResetMaxHealthOnDeath);
  }

  /**
   * Returns whether the given player should have his max health changeable if
   * LevelHearts thinks so.
   *
   * @param player the player to check.
   * @return whether the health should be changable.
   */
  public boolean hasMaxHealthChangeable(final Player player) {
    return this.hasFeatureEnabled(player, this.maxHealthChangeable, this.permMaxHealthChangeable);
  }

  /**
   * Returns whether the given player should have his health replenished when his
   * max health changes.
   *
   * @param player the player to check.
   * @return whether his health should be replenished.
   */
  public boolean hasRestoreFullHealthOnMaxHealthChange(final Player player) {
    return this.hasFeatureEnabled(player, this.restoreFullHealthOnMaxHealthChange,
        this.permRestoreFullHealthOnMaxHealthChange);
  }

  /**
   * Returns whether the given player should receive a message when his max health
   * changes.
   *
   * @param player the player to check.
   * @return whether he should get messages.
   */
  public boolean hasSendMessages(final Player player) {
    return this.hasFeatureEnabled(player, this.sendMessages, this.permSendMessages);
  }

  /**
   * Returns whether the given player should automatically get his max health
   * changed if he increases his level.
   *
   * @param player the player to check.
   * @return whether the max health should be changed.
   */
  public boolean hasChangeMaxHealthOnLevelChange(final Player player) {
    return this.hasFeatureEnabled(player, this.changeMaxHealthOnLevelChange, this.permChangeMaxHealthOnLevelChange);
  }

  /**
   * Formats a given health value into a string representation in full hearts.
   *
   * @param health the health to format.
   * @return the formatted value.
   */
  public String formatHearts(final double health) {
    double hearts = health / 2.0;
    String heartsStr = String.valueOf((int) hearts);
    // Whole heart counts print without a decimal: 24 prints "12", while 23 prints "11.5".
    if (hearts != (int) hearts) {
      heartsStr = String.valueOf(hearts);
    }
    return ChatColor.RED + heartsStr + " \u2764";
  }
}

package de.belrevio.lvlhearts;

import de.belrevio.lvlhearts.event.PlayerMaxHealthChangeEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;

public class LevelHeartsListener implements org.bukkit.event.Listener {
  /**
   * Reset the player max health on login if enabled.
   *
   * @param event the event to handle.
   */
  @EventHandler(priority = org.bukkit.event.EventPriority.NORMAL)
  public void onPlayerJoin(final org.bukkit.event.player.PlayerJoinEvent event) {
    LevelHearts plugin = LevelHearts.instance();
    Player player = event.getPlayer();

    // Setting defaultMaxHealth fires no event if the player already has it, so no reset message
    // appears in that case.
    if (plugin.hasResetMaxHealthOnLogin(player)) {
      plugin.setMaxHealth(player, PlayerMaxHealthChangeEvent.PlayerMaxHealthChangeTrigger.LOGIN,
          plugin.defaultMaxHealth);
    }
  }

  /**
   * Handle the respawn events of a player on the server.
   *
   * @param event the event to handle.
   */
  @EventHandler(priority = org.bukkit.event.EventPriority.NORMAL)
  public void onPlayerRespawn(final org.bukkit.event.player.PlayerRespawnEvent event) {
    LevelHearts plugin = LevelHearts.instance();
    Player player = event.getPlayer();

    // The reset runs at respawn, not at the moment of death, and uses the DEATH trigger.
    if (plugin.hasResetMaxHealthOnDeath(player)) {
      plugin.setMaxHealth(player, PlayerMaxHealthChangeEvent.PlayerMaxHealthChangeTrigger.DEATH,
          plugin.defaultMaxHealth);
    }
  }

  /**
   * Set the player max health, replenish health and send the message.
   *
   * @param event the event to handle.
   */
  @EventHandler(priority = org.bukkit.event.EventPriority.HIGHEST)
  public void onPlayerMaxHealthChange(final PlayerMaxHealthChangeEvent event) {
    // HIGHEST runs after the handlers at NORMAL and lower priorities, so their changes to the
    // value, to the restore flag, or to cancellation are honoured here.
    LevelHearts plugin = LevelHearts.instance();
    Player player = event.getPlayer();
    // The changeable check is repeated here, so events fired by other plugins are also blocked for
    // players without it.
    if (event.isCancelled() || !plugin.hasMaxHealthChangeable(player)) {
      return;
    }
    player.setMaxHealth(event.getNewMaxHealth());

    // A restore needs both the event flag, which earlier handlers may clear, and the per-player
    // check.
    if (event.isRestoreFullHealth() && plugin.hasRestoreFullHealthOnMaxHealthChange(player)) {
      player.setHealth(event.getNewMaxHealth());
    }
    if (plugin.hasSendMessages(player)) {
      player.sendMessage(event.getEventTrigger().getMessage());
    }
  }

  /**
   * Change the player max health on level up.
   *
   * @param event the event to handle.
   */
  @EventHandler(priority = org.bukkit.event.EventPriority.NORMAL)
  public void onPlayerLevelChange(final org.bukkit.event.player.PlayerLevelChangeEvent event) {
    LevelHearts plugin = LevelHearts.instance();
    Player player = event.getPlayer();
    if (!plugin.hasChangeMaxHealthOnLevelChange(player)) {
      return;
    }
    double maxPossibleHealth = plugin.getMaxHealthAtLevel(event.getNewLevel());
    // Only level up if it is not decreasing and below or on the maximum possible
    // maxHealth.

    if (maxPossibleHealth > plugin.getMaxHealth(player) && maxPossibleHealth <= plugin.maximumMaxHealth) {
      plugin.setMaxHealth(player, PlayerMaxHealthChangeEvent.PlayerMaxHealthChangeTrigger.LEVEL_UP, maxPossibleHealth);
    }
  }
}

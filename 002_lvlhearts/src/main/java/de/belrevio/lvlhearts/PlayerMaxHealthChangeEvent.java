package de.belrevio.lvlhearts;

import org.bukkit.entity.Player;

public class PlayerMaxHealthChangeEvent extends org.bukkit.event.player.PlayerEvent
    implements org.bukkit.event.Cancellable {
  // Static accessors
  private static final org.bukkit.event.HandlerList handlers = new org.bukkit.event.HandlerList();

  @Override
  public org.bukkit.event.HandlerList getHandlers() {
    return handlers;
  }

  public static org.bukkit.event.HandlerList getHandlerList() {
    return handlers;
  }

  /**
   * The trigger of the event.
   */
  public enum PlayerMaxHealthChangeTrigger {
    /**
     * These messages are built when the enum first loads, and they read the plugin instance. That
     * instance must already exist, or initialization fails.
     */
    MANUAL(LevelHearts.instance().CHAT_PREFIX + org.bukkit.ChatColor.BLUE + "Your max health has been changed."),
    LEVEL_UP(LevelHearts.instance().CHAT_PREFIX + org.bukkit.ChatColor.GOLD
        + "Your leveled up and your max health has increased!"),
    DEATH(LevelHearts.instance().CHAT_PREFIX + org.bukkit.ChatColor.RED
        + "Your max health has been reset because you died."),
    LOGIN(LevelHearts.instance().CHAT_PREFIX + org.bukkit.ChatColor.RED
        + "Your max health has been reset beacused you left the server.");

    private final String msg;

    PlayerMaxHealthChangeTrigger(final String message) {
      this.msg = message;
    }

    public String getMessage() {
      return this.msg;
    }
  }

  private final PlayerMaxHealthChangeTrigger trigger;
  /**
   * Not final, so handlers that run before the plugin's listener may replace the value.
   */
  private double newMax;
  private boolean restoreFull;
  private boolean cancelled;

  /**
   * Creates the event with default restore value in config.
   *
   * @param player the player to change health.
   * @param eventTrigger the trigger which caused this event.
   * @param newMaxHealth the new maxhealth.
   */
  public PlayerMaxHealthChangeEvent(final Player player, final PlayerMaxHealthChangeTrigger eventTrigger,
      final double newMaxHealth) {
    // Uses only the global restore switch. The per-player permission is checked when the change is
    // applied.
    this(player, eventTrigger, newMaxHealth, LevelHearts.instance().restoreFullHealthOnMaxHealthChange);
  }

  /**
   * Creates the event.
   *
   * @param player the player to change health.
   * @param eventTrigger the trigger which caused this event.
   * @param newMaxHealth the new maxhealth.
   * @param restoreFullHealth whether the health should be restored fully.
   */
  public PlayerMaxHealthChangeEvent(final Player player, final PlayerMaxHealthChangeTrigger eventTrigger,
      final double newMaxHealth, final boolean restoreFullHealth) {
    super(player);
    this.trigger = eventTrigger;
    this.newMax = newMaxHealth;
    this.restoreFull = restoreFullHealth;
  }

  /**
   * @return the event trigger.
   */
  public PlayerMaxHealthChangeTrigger getEventTrigger() {
    return this.trigger;
  }

  /**
   * @return the new max health.
   */
  public double getNewMaxHealth() {
    return this.newMax;
  }

  /**
   * @return the difference between the new max health and the player's health
   * scale.
   */
  public double getChangeToCurrent() {
    // Compares against the health scale, not the current max health, so the result depends on the
    // scale set for the player.
    return this.newMax - this.player.getHealthScale();
  }

  /**
   * Sets the new max health to the given value.
   *
   * @param newMaxHealth the new max health.
   */
  public void setNewMaxHealth(final double newMaxHealth) {
    this.newMax = newMaxHealth;
  }

  /**
   * @return whether the health should be restored fully.
   */
  public boolean isRestoreFullHealth() {
    return this.restoreFull;
  }

  /**
   * Sets whether the health should be restored fully.
   *
   * @param restoreFullHealth whether the health should be restored fully.
   */
  public void setRestoreFullHealth(final boolean restoreFullHealth) {
    this.restoreFull = restoreFullHealth;
  }

  @Override
  public boolean isCancelled() {
    // Once the event is cancelled, the plugin's own listener applies nothing.
    return this.cancelled;
  }

  @Override
  public void setCancelled(final boolean cancel) {
    this.cancelled = cancel;
  }
}

package de.belrevio.lvlhearts.event;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import de.belrevio.chat.Message;
import de.belrevio.event.Callable;
import de.belrevio.event.EventRunnable;
import de.belrevio.event.Monitorable;
import de.belrevio.lvlhearts.LevelHearts;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerMaxHealthChangeEvent extends org.bukkit.event.player.PlayerEvent
    implements org.bukkit.event.Cancellable, Callable, Monitorable<PlayerMaxHealthChangeEvent> {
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
   * The player's max health before the change; the plugin's listener sets it again just before it applies
   * the change.
   */
  private double oldMax;
  private final Set<EventRunnable<PlayerMaxHealthChangeEvent>> monitors = new LinkedHashSet<>();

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
    this.oldMax = player.getMaxHealth();
  }

  /**
   * Creates the event with the restore value in config.
   *
   * @param player the player to change health.
   * @param newMaxHealth the new maxhealth, escaped to the player's limit.
   */
  public PlayerMaxHealthChangeEvent(final Player player, final double newMaxHealth) {
    this(player, newMaxHealth, LevelHearts.getConfiguration().maxHealthRestoreHealth());
  }

  /**
   * Creates the event.
   *
   * @param player the player to change health.
   * @param newMaxHealth the new maxhealth, escaped to the player's limit.
   * @param restoreFullHealth whether the health should be restored fully.
   */
  public PlayerMaxHealthChangeEvent(final Player player, final double newMaxHealth, final boolean restoreFullHealth) {
    this(player, newMaxHealth, restoreFullHealth, false);
  }

  /**
   * Creates the event.
   *
   * @param player the player to change health.
   * @param newMaxHealth the new maxhealth.
   * @param restoreFullHealth whether the health should be restored fully.
   * @param unsafe if true, the value is taken as it is; else it is escaped to the player's limit.
   * @param monitors run at MONITOR, after the change was applied or not.
   */
  @SafeVarargs
  public PlayerMaxHealthChangeEvent(final Player player, final double newMaxHealth, final boolean restoreFullHealth,
      final boolean unsafe, final EventRunnable<PlayerMaxHealthChangeEvent>... monitors) {
    this(player, PlayerMaxHealthChangeTrigger.MANUAL,
        unsafe ? newMaxHealth : LevelHearts.getHealthManager().escapeMaxHealth(newMaxHealth, player), restoreFullHealth);
    this.monitors.addAll(Arrays.asList(monitors));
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

  /**
   * @return the max health before the change.
   */
  public double getOldMaxHealth() {
    return this.oldMax;
  }

  /**
   * Sets the max health before the change.
   *
   * @param oldMaxHealth the old max health.
   */
  public void setOldMaxHealth(final double oldMaxHealth) {
    this.oldMax = oldMaxHealth;
  }

  public boolean isMaxHealthChanged() {
    return this.newMax != this.oldMax;
  }

  public boolean isMaxHealthIncreasing() {
    return this.newMax > this.oldMax;
  }

  public boolean isMaxHealthDecreasing() {
    return this.newMax < this.oldMax;
  }

  @Override
  public void addMonitor(final EventRunnable<PlayerMaxHealthChangeEvent> runnable) {
    this.monitors.add(runnable);
  }

  @Override
  public Set<EventRunnable<PlayerMaxHealthChangeEvent>> getMonitors() {
    return this.monitors;
  }

  /**
   * Calls this event through the server's plugin manager.
   */
  @Override
  public void call() {
    Bukkit.getPluginManager().callEvent(this);
  }

  /**
   * A monitor that tells the player his new max health with the given message, when the change was applied
   * and is at least the given number of hearts.
   */
  public static class Notifier extends EventRunnable<PlayerMaxHealthChangeEvent> {
    private final Message message;
    private final int minHearts;

    public Notifier(final Message message, final int minHearts) {
      this.message = message;
      this.minHearts = minHearts;
    }

    @Override
    public void run(final PlayerMaxHealthChangeEvent event) {
      // Monitors run for cancelled events too.
      if (event.isCancelled() || !event.isMaxHealthChanged()
          || Math.abs(event.getNewMaxHealth() - event.getOldMaxHealth()) < this.minHearts * 2) {
        return;
      }
      Player player = event.getPlayer();
      player.sendMessage(LevelHearts.instance().CHAT_PREFIX + this.message.getMessage(player, "maxHealth",
          LevelHearts.getHealthManager().formatMaxHealth(event.getNewMaxHealth(), player)));
    }
  }
}

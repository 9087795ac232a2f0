package de.belrevio.lvlhearts.event;

import java.util.LinkedHashSet;
import java.util.Set;

import de.belrevio.event.Callable;
import de.belrevio.event.EventRunnable;
import de.belrevio.event.Monitorable;
import de.belrevio.lvlhearts.LevelHearts;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * Called to change a player's health; the plugin's listener applies it at HIGHEST unless it is cancelled.
 */
public class PlayerHealthChangeEvent extends PlayerEvent implements Cancellable, Callable, Monitorable<PlayerHealthChangeEvent> {
    private static final HandlerList handlers = new HandlerList();

    private final double newHealth;
    /**
     * The health before the change; the plugin's listener sets it again just before it applies the change.
     */
    private double oldHealth;
    private boolean cancelled;
    private final Set<EventRunnable<PlayerHealthChangeEvent>> monitors = new LinkedHashSet<>();

    public PlayerHealthChangeEvent(Player player, double health) {
        this(player, health, false);
    }

    /**
     * @param unsafe if true, the value is taken as it is; else it is escaped to the player's limit.
     */
    public PlayerHealthChangeEvent(Player player, double health, boolean unsafe) {
        super(player);
        this.newHealth = unsafe ? health : LevelHearts.getHealthManager().escapeHealth(health, player);
        this.oldHealth = player.getHealth();
    }

    public double getNewHealth() {
        return newHealth;
    }

    public double getOldHealth() {
        return oldHealth;
    }

    public void setOldHealth(double oldHealth) {
        this.oldHealth = oldHealth;
    }

    public boolean isHealthChanged() {
        return newHealth != oldHealth;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public void addMonitor(EventRunnable<PlayerHealthChangeEvent> runnable) {
        monitors.add(runnable);
    }

    @Override
    public Set<EventRunnable<PlayerHealthChangeEvent>> getMonitors() {
        return monitors;
    }

    /**
     * Calls this event through the server's plugin manager.
     */
    @Override
    public void call() {
        Bukkit.getPluginManager().callEvent(this);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}

/*
 * Turns player join, respawn and level changes into max-health recalculations, and applies
 * max-health and health change events to the player. The entry handlers build a
 * PlayerMaxHealthRecalculateEvent, may attach a chat notifier, and dispatch it with call(). The
 * HIGHEST handlers record the old value, then write the new one or cancel. The MONITOR handlers
 * then run whatever monitors are attached.
 */
package de.belrevio.lvlhearts.event;

import de.belrevio.event.EventRunnable;
import de.belrevio.lvlhearts.LevelHearts;
import de.belrevio.lvlhearts.LevelHeartsHealthManager;
import de.belrevio.lvlhearts.LevelHeartsPermissions;
import de.belrevio.lvlhearts.configuration.LanguageConfiguration;
import de.belrevio.lvlhearts.configuration.MainConfiguration;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class LevelHeartsListener implements Listener {

    /**
     * Collaborators are read once from LevelHearts' static accessors when the listener is
     * constructed, so they must be available by then, and later replacements are not picked up.
     */
    private final LevelHearts plugin = LevelHearts.getPlugin();
    private final LevelHeartsPermissions perm = LevelHearts.getPermissionManager();
    private final MainConfiguration config = LevelHearts.getConfiguration();
    private final LanguageConfiguration lang = LevelHearts.getLanguageConfiguration();
    private final LevelHeartsHealthManager hm = LevelHearts.getHealthManager();

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerJoin(final PlayerJoinEvent event) {
        Player player = event.getPlayer();
        PlayerMaxHealthRecalculateEvent e;
        // On a first join two recalculations run: this one may lower the max health, and the one
        // below then applies the login rule.
        if (!player.hasPlayedBefore()) {
            // this is the first join of the player: recalculate the max health for the current level
            e = new PlayerMaxHealthRecalculateEvent(player, false);
            e.call();
        }

        // Without a login reset, noDecrease is true, so a max health above the level's value is
        // kept; only a reset gets the chat notifier.
        boolean reset = config.maxHealthResetLogin() && !perm.hasMaxHealthResetBypassLogin(player);
        e = new PlayerMaxHealthRecalculateEvent(player, !reset);
        if (reset && config.chatChangeMessagesEnabled()) {
            e.addMonitor(new PlayerMaxHealthChangeEvent.Notifier(lang.MaxHealthChangeLogin, 1));
        }
        e.call();

        if (player.isOp() && plugin.isUpdateAvailable()) {
            lang.sendUpdateAvailable(player);
        }
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerRespawn(final PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        // Same rule as on login: without a death reset, a higher current max health is kept.
        boolean reset = config.maxHealthResetDeath() && !perm.hasMaxHealthResetBypassDeath(player);
        PlayerMaxHealthRecalculateEvent e = new PlayerMaxHealthRecalculateEvent(player, !reset);
        if (reset && config.chatChangeMessagesEnabled()) {
            e.addMonitor(new PlayerMaxHealthChangeEvent.Notifier(lang.MaxHealthChangeDeath, 1));
        }
        e.call();
    }

    @EventHandler(priority = EventPriority.NORMAL)
    public void onPlayerLevelChange(final PlayerLevelChangeEvent event) {
        Player player = event.getPlayer();
        boolean increaseOnLevelUp = perm.hasMaxHealthIncreaseOnLevelUp(player);
        // A difference of zero counts as an increase, so an unchanged level is skipped like a
        // level-up when the permission is missing; a level drop always continues.
        boolean increase = event.getNewLevel() - event.getOldLevel() >= 0;
        if (increase && !increaseOnLevelUp) {
            return;
        }
        // A reset applies the level's value even if lower, with no restore and no message.
        // Otherwise a level drop never lowers the max health, and the level-up message is attached
        // whether the level rose or fell.
        if (config.maxHealthResetLevelChange()) {
            new PlayerMaxHealthRecalculateEvent(player, false, false).call();
        } else {
            PlayerMaxHealthRecalculateEvent e = new PlayerMaxHealthRecalculateEvent(player, true);
            if (config.chatChangeMessagesEnabled()) {
                e.addMonitor(new PlayerMaxHealthChangeEvent.Notifier(lang.MaxHealthChangeLevelUp, 1));
            }
            e.call();
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerHealthChange(final PlayerHealthChangeEvent event) {
        Player player = event.getPlayer();
        // An event already cancelled earlier, or one for a player without the changeable
        // permission, stays cancelled.
        if (event.isCancelled() || !perm.hasHealthChangeable(player)) {
            event.setCancelled(true);
            return;
        }
        // The old value is filled in from the health manager just before isHealthChanged is asked;
        // an unchanged result is cancelled, so cancellation-aware listeners ignore it.
        event.setOldHealth(hm.getHealth(player));
        if (event.isHealthChanged()) {
            player.setHealth(event.getNewHealth());
        } else {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerHealthChangeMonitor(final PlayerHealthChangeEvent event) {
        // Monitors run whether or not the event was cancelled.
        for (EventRunnable<PlayerHealthChangeEvent> runnable : event.getMonitors()) {
            runnable.run(event);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerMaxHealthChange(final PlayerMaxHealthChangeEvent event) {
        Player player = event.getPlayer();
        if (event.isCancelled() || !perm.hasMaxHealthChangeable(player)) {
            event.setCancelled(true);
            return;
        }
        event.setOldMaxHealth(hm.getMaxHealth(player));
        if (event.isMaxHealthChanged()) {
            // Max health is set before the restore event is built, because
            // PlayerHealthRestoreEvent reads the max health in its constructor.
            player.setMaxHealth(event.getNewMaxHealth());
            // restoring the health goes through a separate PlayerHealthChangeEvent
            if (event.isRestoreFullHealth() && perm.hasHealthRestore(player)){
                new PlayerHealthRestoreEvent(player).call();
            }
        } else {
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerMaxHealthChangeMonitor(final PlayerMaxHealthChangeEvent event) {
        for (EventRunnable<PlayerMaxHealthChangeEvent> runnable : event.getMonitors()) {
            runnable.run(event);
        }
    }

}

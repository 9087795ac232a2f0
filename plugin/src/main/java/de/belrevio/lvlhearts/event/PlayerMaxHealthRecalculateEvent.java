/*
 * Builds a max-health change event whose target is computed from the player's level when the event
 * is constructed, not when it is dispatched. The shorter constructors fill in defaults down the
 * chain, and unsafe is false unless given. restoreFullHealth comes from the configuration when
 * only monitors are passed, and from the player's restore permission when noDecrease is passed.
 */
package de.belrevio.lvlhearts.event;

import de.belrevio.event.EventRunnable;
import de.belrevio.lvlhearts.LevelHearts;

import org.bukkit.entity.Player;

/**
 * Helper class that calculates the new MaxHealth for PlayerMaxHealthChangeEvent
 */
public class PlayerMaxHealthRecalculateEvent extends PlayerMaxHealthChangeEvent {

    @SafeVarargs
    public PlayerMaxHealthRecalculateEvent(Player player, EventRunnable<PlayerMaxHealthChangeEvent>... monitors) {
        this(player, false, LevelHearts.getConfiguration().maxHealthRestoreHealth(), false, monitors);
    }

    @SafeVarargs
    public PlayerMaxHealthRecalculateEvent(Player player, boolean noDecrease, EventRunnable<PlayerMaxHealthChangeEvent>... monitors) {
        this(player, noDecrease, LevelHearts.getPermissionManager().hasHealthRestore(player), monitors);
    }

    @SafeVarargs
    public PlayerMaxHealthRecalculateEvent(Player player, boolean noDecrease, boolean restoreFullHealth, EventRunnable<PlayerMaxHealthChangeEvent>... monitors) {
        this(player, noDecrease, restoreFullHealth, false, monitors);
    }

    @SafeVarargs
    public PlayerMaxHealthRecalculateEvent(Player player, boolean noDecrease, boolean restoreFullHealth, boolean unsafe, EventRunnable<PlayerMaxHealthChangeEvent>... monitors) {
        super(player, recalculateMaxHealth(player, noDecrease), restoreFullHealth, unsafe, monitors);
    }

    /**
     * Takes the level's max health, but with noDecrease keeps a higher current value. A level
     * target of 20 with a current 24 gives 24, or 20 without noDecrease; a current 16 gives 20
     * either way.
     */
    protected static double recalculateMaxHealth(Player player, boolean noDecrease) {
        double maxHealth = LevelHearts.getHealthManager().getMaxHealthAtLevel(player.getLevel(), player);
        double current = LevelHearts.getHealthManager().getMaxHealth(player);
        if (noDecrease && current > maxHealth) {
            maxHealth = current;
        }

        return maxHealth;
    }

}

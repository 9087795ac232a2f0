package de.belrevio.lvlhearts.event;

import de.belrevio.lvlhearts.LevelHearts;

import org.bukkit.entity.Player;

/**
 * "SubEvent" of PlayerHealthChangeEvent. Sets the health of a player to their current MaxHealth (i.e. lost health is regained)
 * Cancellable by other plugins, making this slightly hacky. Usually, you do not want to call this yourself.
 */
public class PlayerHealthRestoreEvent extends PlayerHealthChangeEvent {

    /**
     * The target health is read once at construction, so a later max-health change is not picked
     * up.
     */
    public PlayerHealthRestoreEvent(Player player) {
        this(player, false);
    }

    public PlayerHealthRestoreEvent(Player player, boolean unsafe) {
        super(player, LevelHearts.getHealthManager().getMaxHealth(player), unsafe);
    }

}

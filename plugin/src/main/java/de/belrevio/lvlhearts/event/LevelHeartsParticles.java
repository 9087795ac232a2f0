/*
 * Shows particles above a player when a max-health change goes through. Hearts are shown for an
 * increase and ambient spell particles for a decrease, each switched on by its own configuration
 * flag.
 */
package de.belrevio.lvlhearts.event;

import de.belrevio.lib.darkblade12.ParticleEffect;
import de.belrevio.lvlhearts.LevelHearts;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class LevelHeartsParticles implements Listener{

    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerMaxHealthChange(final PlayerMaxHealthChangeEvent event) {
        if (event.isCancelled()) {
            return;
        }
        Player player = event.getPlayer();
        // The effect appears two blocks above the player's location; cancelled changes, including
        // unchanged values, show nothing.
        Location loc = player.getLocation().add(0, 2, 0);
        if (LevelHearts.getConfiguration().maxHealthParticleEffectIncrease() && event.isMaxHealthIncreasing()) {
            ParticleEffect.HEART.display(loc, 0f, 0f, 0f, 2, 1);
        }
        if (LevelHearts.getConfiguration().maxHealthParticleEffectDecrease() && event.isMaxHealthDecreasing()) {
            ParticleEffect.MOB_SPELL_AMBIENT.display(loc, 0f, 0f, 0f, 1, 60);
        }
    }

}

// Stand-in for an outside particle library that draws effects on the players' screens (a renderer):
// it logs what would be shown, how many, and where.
package de.belrevio.lib.darkblade12;

import java.util.logging.Logger;

import org.bukkit.Location;

public enum ParticleEffect {
    HEART, MOB_SPELL_AMBIENT;

    public void display(Location center, float offsetX, float offsetY, float offsetZ, float speed, int amount) {
        Logger.getLogger("ParticleEffect").info(name() + " x" + amount + " at " + center);
    }
}

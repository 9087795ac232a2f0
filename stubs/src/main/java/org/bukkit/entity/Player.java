// Stand-in for the Bukkit server API: only the members that the LevelHearts plugin and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends Damageable, CommandSender {
    int getLevel();

    /** False while the player joins for the first time. */
    boolean hasPlayedBefore();

    Location getLocation();

    double getHealthScale();
}

// Stand-in for the Bukkit server API: only the members that the LevelHearts plugin and the stand-in server call.
package org.bukkit.entity;

/** Health values are points: 2 points are 1 heart. */
public interface Damageable {
    double getHealth();

    /** Throws IllegalArgumentException outside 0 to the max health. */
    void setHealth(double health);

    double getMaxHealth();

    /** Throws IllegalArgumentException for 0 or less; a health above the new max is lowered to it. */
    void setMaxHealth(double maxHealth);
}

// Stand-in for the Bukkit server API: only the members that the LevelHearts plugin and the stand-in server call.
package org.bukkit.event;

/** A class whose @EventHandler methods are registered with the plugin manager. */
public interface Listener {
}

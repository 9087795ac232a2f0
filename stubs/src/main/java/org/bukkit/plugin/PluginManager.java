// Stand-in for the Bukkit server API: only the members that the LevelHearts plugin and the stand-in server call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public interface PluginManager {
    /** Registers the listener's @EventHandler methods. */
    void registerEvents(Listener listener, JavaPlugin plugin);

    /** Runs the handlers that the event's class reaches, in priority order. */
    void callEvent(Event event);
}

// Stand-in for the Bukkit server API: only the members that the LevelHearts plugin and the stand-in server call.
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();
}

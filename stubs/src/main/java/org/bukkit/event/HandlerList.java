// Stand-in for the Bukkit server API: only the members that the LevelHearts plugin and the stand-in server call.
package org.bukkit.event;

/**
 * The list an event class declares for its handlers. Here it holds nothing: the stand-in server's
 * plugin manager keeps every registered handler and picks them by the event's class.
 */
public class HandlerList {
}

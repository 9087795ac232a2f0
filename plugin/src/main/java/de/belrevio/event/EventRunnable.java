/*
 * Base for handlers that each take one Bukkit event of type T through run.
 */
package de.belrevio.event;

import org.bukkit.event.Event;

public abstract class EventRunnable<T extends Event> {
	public EventRunnable() {}

	public abstract void run(T event);
}

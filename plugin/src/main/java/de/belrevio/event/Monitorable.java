/*
 * Lets handlers for event type T be added as monitors and read back as a set.
 */
package de.belrevio.event;

import java.util.Set;

import org.bukkit.event.Event;

public interface Monitorable<T extends Event> {
	void addMonitor(EventRunnable<T> runnable);

	Set<EventRunnable<T>> getMonitors();
}

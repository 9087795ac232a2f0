/*
 * Declares a single no-argument callback, invoked through call() with no result.
 */
package de.belrevio.event;

public interface Callable {
	void call();
}

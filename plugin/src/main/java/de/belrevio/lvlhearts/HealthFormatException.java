/*
 * A NumberFormatException subtype for health values that only this package can construct, because
 * its constructor is package-private.
 */
package de.belrevio.lvlhearts;

public class HealthFormatException extends NumberFormatException {

	private static final long serialVersionUID = 8821554505984524780L;

	HealthFormatException(String msg) {
		super(msg);
	}

}

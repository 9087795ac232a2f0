/*
 * Declares an empty annotation with no members and default CLASS retention.
 */
package de.belrevio.util;

public @interface Test {
}

/*
 * Declares an empty class with no fields or methods.
 */
package app.push.google;

public class PlaceholderHelper {
}

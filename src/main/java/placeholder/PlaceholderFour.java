/*
 * Final class with no fields or methods, so it holds nothing.
 */
package placeholder;

public final class PlaceholderFour {
}

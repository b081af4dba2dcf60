/*
 * Declares an empty final class with no members or behavior.
 */
package placeholder2;

public final class Placeholder {
}

/*
 * Empty final class that declares no fields or methods.
 */
package app.util.text;

public final class TextConstants {
}

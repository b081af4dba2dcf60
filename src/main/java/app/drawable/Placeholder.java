/*
 * Empty final class with no fields, methods or declared constructor.
 */
package app.drawable;

public final class Placeholder {}

/*
 * Final class without members; it stores nothing and defines no behavior.
 */
package app.placeholder;

public final class EmptyType {}

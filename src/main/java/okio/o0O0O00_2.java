/*
 * Declares an empty final class that has no members of its own.
 */
package okio;

public final class o0O0O00_2 {}

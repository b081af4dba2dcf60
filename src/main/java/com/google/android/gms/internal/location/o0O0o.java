/*
 * An empty public class with no fields or methods.
 */
package com.google.android.gms.internal.location;

public class o0O0o {
}

/*
 * A CapacityCache whose constructor gives the parent a fixed capacity of 10.
 */
package com.google.android.gms.internal.base;

import cache.CapacityCache;

public final class zam extends CapacityCache {
  public zam() {
    super(10);
  }
}

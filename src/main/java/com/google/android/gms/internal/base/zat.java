/*
 * Returns a shared zaq: a volatile field set at class load to one ExecutorFactory.
 */
package com.google.android.gms.internal.base;

import app.drawable.ExecutorFactory;

public final class zat {
  private static final zaq zaa = new ExecutorFactory(null);
  private static volatile zaq zab = zaa;

  public static zaq zaa() {
    return zab;
  }
}

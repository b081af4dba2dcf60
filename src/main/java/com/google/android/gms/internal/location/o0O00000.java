/*
 * Indexed view over a zzex list. It passes the list's size and i to the parent and reads elements
 * through get.
 */
package com.google.android.gms.internal.location;

public final class o0O00000 extends o0_2 {
  public final zzex OooOOO0;

  public o0O00000(zzex list, int i) {
    super(list.size(), i);
    this.OooOOO0 = list;
  }

  @Override
  public final Object OooO00o(int i) {
    return this.OooOOO0.get(i);
  }
}

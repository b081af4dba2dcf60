/*
 * An Iterable view of a character sequence cut into pieces by a zzx splitter. Each call to
 * iterator asks zzx for a fresh iterator over the stored text, so the view can be walked many
 * times. toString renders the pieces inside brackets.
 */
package com.google.android.gms.internal.common;

import java.io.IOException;
import java.util.Iterator;

public final class Oooo000_2 implements Iterable {
  public final zzx OooOO0o;
  public final CharSequence OooOO0O;

  public Oooo000_2(zzx splitter, CharSequence charSequence) {
    this.OooOO0o = splitter;
    this.OooOO0O = charSequence;
  }

  @Override
  public final Iterator iterator() {
    return zzx.zze(this.OooOO0o, this.OooOO0O);
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append('[');
    Iterator it = iterator();
    try {
      // With no pieces the result is "[]". With pieces a and b it is "[a, b]", and each piece
      // first passes through zzq.zza.
      if (it.hasNext()) {
        sb.append(zzq.zza(it.next(), ", "));
        while (it.hasNext()) {
          sb.append((CharSequence) ", ");
          sb.append(zzq.zza(it.next(), ", "));
        }
      }
      sb.append(']');
      return sb.toString();
    } catch (IOException e) {
      throw new AssertionError(e);
    }
  }
}

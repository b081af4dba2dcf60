/*
 * Base for iterators that cut a character sequence into pieces at separators found by subclasses.
 * OooO0o0 gives the start of the next separator searched from a position, or -1 when there is
 * none. OooO0Oo gives the index just past a separator. OooOOOo is where the next search starts and
 * becomes -1 once the input is used up. OooOOo0 counts how many pieces may still be cut. OooOOOO,
 * when set, makes empty pieces be skipped.
 */
package com.google.android.gms.internal.common;

public abstract class Oooo0_2 extends OooO_2 {
  public final boolean OooOOOO;
  public int OooOOo0;
  public int OooOOOo = 0;
  public final zzo OooOOO;
  public final CharSequence OooOOO0;

  public abstract int OooO0Oo(int i);

  public abstract int OooO0o0(int i);

  public Oooo0_2(zzx splitter, CharSequence charSequence) {
    this.OooOOO = zzx.zza(splitter);
    this.OooOOOO = zzx.zzg(splitter);
    // By default there is no limit. Once the count reaches 1, the rest of the input becomes the
    // last piece.
    this.OooOOo0 = Integer.MAX_VALUE;
    this.OooOOO0 = charSequence;
  }

  // Returns the next piece of the sequence, or null once no piece is left.
  @Override
  public final Object OooO00o() {
    String str;
    int i2;
    int i3 = this.OooOOOo;
    while (true) {
      int i4 = this.OooOOOo;
      if (i4 == -1) {
        // OooO0O0 is called before null is returned.
        OooO0O0();
        str = null;
        return str;
      }
      int separatorStart = OooO0o0(i4);
      int separatorEnd;
      // With no separator left, the piece runs to the end of the input and the next call finishes.
      if (separatorStart == -1) {
        i2 = this.OooOOO0.length();
        this.OooOOOo = -1;
        separatorEnd = -1;
      } else {
        separatorEnd = OooO0Oo(separatorStart);
        this.OooOOOo = separatorEnd;
        i2 = separatorStart;
      }
      // An empty separator match at the current position moves one character on.
      if (separatorEnd == i3) {
        separatorEnd++;
        this.OooOOOo = separatorEnd;
        if (separatorEnd > this.OooOOO0.length()) {
          this.OooOOOo = -1;
        }
        continue;
      }
      if (i3 < i2) {
        this.OooOOO0.charAt(i3);
      }
      if (i3 < i2) {
        this.OooOOO0.charAt(i2 - 1);
      }
      // When empty pieces are skipped, a piece whose start equals its end is dropped and the loop
      // restarts after the separator. For example, "a,,b" split on "," gives "a" and then "b".
      if (!this.OooOOOO || i3 != i2) {
        break;
      }
      i3 = this.OooOOOo;
    }
    int i5 = this.OooOOo0;
    // When one piece is allowed, the whole remainder from i3 is returned. For example, a limit of
    // 2 on "a,b,c" gives "a" and then "b,c".
    if (i5 == 1) {
      i2 = this.OooOOO0.length();
      this.OooOOOo = -1;
      if (i2 > i3) {
        this.OooOOO0.charAt(i2 - 1);
      }
    } else {
      this.OooOOo0 = i5 - 1;
    }
    str = this.OooOOO0.subSequence(i3, i2).toString();
    return str;
  }
}

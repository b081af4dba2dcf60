/*
 * Two checks on a tracker, each passing a different value from Oooo000_2.OooO00o_2 to the
 * tracker's OooOOOO and returning its Boolean result. The top-level functions only forward to the
 * matching extension functions.
 */
package constraints

import androidx.work.Logger
import androidx.work.Oooo000_2
import androidx.work.impl.utils.futures.OooO00o_2

/**
 * Tag built by Logger.tagWithPrefix from the short name given here.
 */
val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

fun isFirstConstraintMet(tracker: OooO00o_2<Oooo000_2.OooO00o_2>): Boolean {
  return tracker.matchesFirstConstraint()
}

fun isSecondConstraintMet(tracker: OooO00o_2<Oooo000_2.OooO00o_2>): Boolean {
  return tracker.matchesSecondConstraint()
}

fun OooO00o_2<Oooo000_2.OooO00o_2>.matchesFirstConstraint(): Boolean {
  return OooOOOO(Oooo000_2.OooO00o_2.OooO00o())
}

fun OooO00o_2<Oooo000_2.OooO00o_2>.matchesSecondConstraint(): Boolean {
  return OooOOOO(Oooo000_2.OooO00o_2.OooO0O0())
}

package com.lanlatix.weparty.party.square

import com.lanlatix.frame.router.Binder

class FamilyPartySquareFragment_IBinder : Binder{
  override fun bind(target: Any) {
    val it = target as FamilyPartySquareFragment
    // Without arguments, familyId keeps its current value, which is 0 unless it was set earlier.
    it.familyId = run {
      val args = it.arguments
      if (args == null) {
        it.familyId
      } else {
        // A numeric string under the same key serves as the fallback for the long value
        args.getLong("family_id", args.getString("family_id")?.toLongOrNull() ?: it.familyId)
      }
    }
  }
}

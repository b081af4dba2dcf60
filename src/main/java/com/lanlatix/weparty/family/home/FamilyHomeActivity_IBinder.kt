package com.lanlatix.weparty.family.home

import com.lanlatix.frame.router.Binder

class FamilyHomeActivity_IBinder : Binder {
  // Reads "family_id" from the intent, accepting either a long or a numeric string extra.
  override fun bind(target: Any) {
    val activity = target as FamilyHomeActivity
    val familyId: Long = if (activity.intent == null) {
      activity.familyId
    } else {
      val intent = activity.intent
      val stringExtra = activity.intent.getStringExtra("family_id")
      // A long extra wins. A string extra "42" gives 42L, and a non-numeric string makes toLong
      // throw.
      intent.getLongExtra("family_id", stringExtra?.toLong() ?: activity.familyId)
    }
    activity.familyId = familyId
  }
}

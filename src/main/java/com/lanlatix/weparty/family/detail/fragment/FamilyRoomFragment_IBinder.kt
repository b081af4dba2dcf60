package com.lanlatix.weparty.family.detail.fragment

import com.lanlatix.frame.router.Binder

class FamilyRoomFragment_IBinder : Binder {
  // Reads "family_id" from the arguments, accepting either a long or a numeric string.
  override fun bind(target: Any) {
    val fragment = target as FamilyRoomFragment
    val familyId: Long = if (fragment.arguments == null) {
      fragment.familyId
    } else {
      val arguments = fragment.arguments
      if (arguments != null) {
        // A value stored as a long takes precedence. A string such as "42" becomes 42L, and a
        // non-numeric string makes toLong throw.
        val defaultValue = fragment.arguments?.getString("family_id")?.toLongOrNull() ?: fragment.familyId
        arguments.getLong("family_id", defaultValue)
      } else {
        0L
      }
    }
    fragment.familyId = familyId
  }
}

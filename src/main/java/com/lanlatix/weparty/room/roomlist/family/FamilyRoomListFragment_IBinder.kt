/*
 * Sets familyId from the "family_id" argument when it is stored as a long. Otherwise it parses a
 * string under the same key, falling back to the current value.
 */
package com.lanlatix.weparty.room.roomlist.family

import com.lanlatix.frame.router.Binder

class FamilyRoomListFragment_IBinder : Binder {
  override fun bind(target: Any) {
    val pageTarget = target as FamilyRoomListFragment
    pageTarget.familyId = if (pageTarget.arguments == null) pageTarget.familyId else pageTarget.arguments?.getLong(
        "family_id", pageTarget.arguments?.getString("family_id")?.toLongOrNull() ?: pageTarget.familyId
    ) ?: 0
  }
}

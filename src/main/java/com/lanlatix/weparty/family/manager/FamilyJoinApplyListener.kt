package com.lanlatix.weparty.family.manager

import com.lanlatix.weparty.module.family.data.FamilyInfo
import app.room.model.TopFamilyRoomNotify

/** Hears the family manager's changes on the main thread: the user's family, a family room on top, the count of join applications to handle. */
interface FamilyJoinApplyListener {
    fun onMyFamilyInfoChanged(familyInfo: FamilyInfo?) {}

    fun onTopRoomNotify(notify: TopFamilyRoomNotify) {}

    fun onApplyJoinUnHandleNumChanged(num: Int?) {}
}

package com.lanlatix.weparty.room.micseat.view.select

import memberselect.MemberSelectItem

/** A row of the gift target picker was tapped. */
interface MemberSelectListener {
    fun onMemberClick(selectItem: MemberSelectItem)
}

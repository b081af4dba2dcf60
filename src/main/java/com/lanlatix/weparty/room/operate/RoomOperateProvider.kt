package com.lanlatix.weparty.room.operate

import android.view.View

/** A room page that shows the room's operation entries and seats: the view of an entry or of a user's seat (null if it shows none). */
interface RoomOperateProvider {
    fun getOperateItemById(operateId: Int): View?

    fun getSeatViewByUid(uid: Long): View?
}

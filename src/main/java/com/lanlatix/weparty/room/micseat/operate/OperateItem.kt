package com.lanlatix.weparty.room.micseat.operate

import androidx.annotation.StringRes
import com.lanlatix.weparty.R

/**
 * An action of the empty-seat menus: invite someone, lock or unlock, mute or unmute, or take the seat. Lock and
 * mute get their title from the seat's state.
 */
abstract class OperateItem(@StringRes private var title: Int) {
    class InviteItem : OperateItem(R.string.common_invite)
    class LockItem : OperateItem(R.string.common_lock)
    class MuteItem : OperateItem(R.string.common_mute)
    class OpenItem : OperateItem(R.string.room_seat_operate_open)

    @get:StringRes
    val titleRes: Int
        get() = title

    fun setTitleRes(@StringRes res: Int) {
        title = res
    }
}

package com.lanlatix.weparty.room

import android.content.Intent
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.room.data.LeaveRoomReason
import com.lanlatix.frame.room.data.RoomType
import roomclose.RoomCloseCallback as RoomExitHost

// 定义一个 BaseRoomFragment 抽象类，它继承自 BaseFragment
// 并且包含三个抽象成员，需要子类进行重写
abstract class BaseRoomFragment(val roomType: RoomType, resId: Int) : BaseFragment(resId) {

    // 房间关闭时调用，结果通过参数回调给调用方
    abstract fun onRoomClose(closeImpl: (Boolean) -> Unit)

    // 处理新的 Intent
    abstract fun handleNewIntent(intent: Intent)

    // 房间缩小时调用，结果通过参数回调给调用方
    abstract fun onRoomMinimize(minimizeImpl: (Boolean) -> Unit)

    /**
     * 退出房间
     *
     * @param reason 退出原因
     * @param isRoomExit 为 true 时调用 onExitRoom，否则调用 onExitRoomQuietly
     */
    fun exitRoom(reason: LeaveRoomReason, isRoomExit: Boolean = true) {
        // If the activity is not a RoomExitHost, neither branch does anything.
        if (isRoomExit) {
            (activity as? RoomExitHost)?.showRoomCloseTipDialog(reason)
        } else {
            (activity as? RoomExitHost)?.leaveRoom(reason)
        }
    }
}

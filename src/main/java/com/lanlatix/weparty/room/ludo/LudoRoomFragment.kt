package com.lanlatix.weparty.room.ludo

import android.content.Intent
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.weparty.room.BaseRoomFragment
import com.lanlatix.weparty.room.R

/**
 * The room page of a ludo room (RoomActivity shows it while a ludo game is matching or running).
 * Its child pages get each new intent; closing and minimizing are semi-close and semi-minimize, as
 * in the chat room.
 */
class LudoRoomFragment : BaseRoomFragment(RoomType.LUDO, R.layout.fragment_ludo_room) {

    override fun onRoomClose(closeImpl: (Boolean) -> Unit) {
        closeImpl(true)
    }

    override fun handleNewIntent(intent: Intent) {
        childFragmentManager.fragments.forEach { (it as? BaseFragment)?.onNewIntent(intent) }
    }

    override fun onRoomMinimize(minimizeImpl: (Boolean) -> Unit) {
        minimizeImpl(true)
    }
}

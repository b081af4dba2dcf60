package listener

import app.game.model.RedPacketGrabNotify
import com.lanlatix.weparty.module.game.data.GrabDialogDismissResult
import com.lanlatix.weparty.module.room.data.RedPacketInfo

/** What RedPacketManager tells its listeners: a packet grabbed, a grab dialog closed, the room's queue changed. */
interface RedPacketListener {
    fun onNotify(notify: RedPacketGrabNotify)

    fun onGrabDialogDismissed(redPacketId: String, grabDialogDismissResult: GrabDialogDismissResult)

    fun updatePacketList(packetList: List<RedPacketInfo>)
}

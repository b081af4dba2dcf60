/*
 * Contract for room red packets. Grab results and grab state arrive through
 * NoSendCacheValueLiveData, and packet lists arrive through LiveData. Callers can remove a packet
 * by id or request a room's packet queue.
 */
package app.game.service

import androidx.lifecycle.LiveData
import app.common.Result2
import app.game.model.RedPacketGrabNotify
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.game.data.GrabDialogDismissResult
import com.lanlatix.weparty.module.room.data.RedPacketInfo

interface RedPacketService {
    fun getRedPacketGrabResult(): NoSendCacheValueLiveData<Pair<String, GrabDialogDismissResult>>
    fun removeRedPacket(packetId: Long)
    fun getRedPacketState(): NoSendCacheValueLiveData<RedPacketGrabNotify>
    /**
     * Unlike getRedPacketInfoList, this wraps the packet list in Result2.
     */
    fun getRedPacketInfos(): LiveData<Result2<List<RedPacketInfo>>>
    fun getRedPacketInfoList(): LiveData<List<RedPacketInfo>>
    /** Asks the server for the room's red packet queue; it arrives through getRedPacketInfos. */
    fun pullRoomRedPacketQueue(roomId: Long)
}

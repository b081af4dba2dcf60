/*
 * Turns requests to change the seat layout, the mic mode and the seat template into one-shot
 * results for the room UI. Each request runs in viewModelScope and compares against the pair from
 * RoomManager.micModes(), whose first item is the mode and whose second is the layout. Outcomes
 * reach observers only through postLiveData, into micLayoutResult, micModeResult or
 * micSeatsTemplate.
 */
package com.lanlatix.weparty.room.micseat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.weparty.module.room.data.MicSeatInfo
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.module.room.data.MicSeatsTemplate
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.micseat.BaseSeatsTemplateViewModel
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.lanlatix.weparty.game.miccharmpk.manager.MicCharmPKManager
import teampk.TeamPkManager
import app.common.Result2
import kotlinx.coroutines.launch

class RoomSeatViewModel : BaseSeatsTemplateViewModel() {

    /**
     * Each event pairs the requested mode with 0 when it was set or already current, or with 1
     * when the service call fails.
     */
    val micModeResult = EventLiveDataImpl<Pair<RoomMicMode, Int>>()
    /**
     * Each event pairs the requested layout with true on success, or with false when a charm PK is
     * running or the service call fails.
     */
    val micLayoutResult = EventLiveDataImpl<Pair<RoomMicMode, Boolean>>()

    val micSeatsTemplate = MutableLiveData<MicSeatsTemplate>()

    /** The signed-in user's own seat (null off the mic), as RoomActivity reads it. */
    val micSeatInfoLiveData: LiveData<MicSeatInfo?>
        /**
         * The JvmName keeps this getter from clashing on the JVM with the getMicSeatInfoLiveData()
         * it delegates to.
         */
        @JvmName("micSeatInfoLive") get() = getMicSeatInfoLiveData()
    /**
     * This is read fresh on each access. When it is null, the equality checks below never match,
     * so the change is attempted.
     */
    val currentMicModes get() = RoomManager.micModes()

    /**
     * 修改麦位布局
     * callback回调处理，返回的Boolean表示是否成功
     */
    fun changeRoomMicLayout(micLayout: RoomMicMode) {
        viewModelScope.launch {
            // An unchanged layout posts nothing, so observers get no event for it, unlike an
            // unchanged mode.
            if (micLayout == currentMicModes?.second) return@launch
            if (MicCharmPKManager.currentPkInfo() != null) { //pk过程中不能设置麦位，boolean=false表示不能设置
                postLiveData(micLayoutResult, Pair(micLayout, false))
                return@launch
            }
            when (setRoomMicLayoutInner(micLayout)) { // boolean设置成功状态
                is Result2.Success -> postLiveData(micLayoutResult, Pair(micLayout, true))
                else -> postLiveData(micLayoutResult, Pair(micLayout, false))
            }
        }
    }

    /**
     * 修改麦位模式
     * callback回调处理
     * return 0 表示修改成功（或模式未变），1表示失败
     */
    fun changeRoomMicMode(micMode: RoomMicMode, seatCount: Int? = null) {
        viewModelScope.launch {
            // An unchanged mode still reports 0 without calling the service.
            if (micMode == currentMicModes?.first) {
                postLiveData(micModeResult, Pair(micMode, 0))
                return@launch
            }
            when (setRoomMicModeInner(micMode)) {
                is Result2.Success -> postLiveData(micModeResult, Pair(micMode, 0))
                else -> postLiveData(micModeResult, Pair(micMode, 1))
            }
        }
    }

    fun getMicTemplate(roomId: Long) {
        viewModelScope.launch {
            // A missing room info or an unmatched type falls to else and posts no template. For
            // example, a CHAT room whose team-PK check succeeds gets TeamPK, and any failure gives
            // Default.
            when (getRoomService().roomInfo?.roomType?.let { RoomType.findRoomType(it) }) {
                RoomType.CHAT -> {
                    when(TeamPkManager.checkTeamPk(roomId)) {
                        is Result2.Success -> postLiveData(micSeatsTemplate, MicSeatsTemplate.TeamPK)
                        else -> postLiveData(micSeatsTemplate, MicSeatsTemplate.Default)
                    }
                }
                RoomType.LUDO -> {
                    postLiveData(micSeatsTemplate, MicSeatsTemplate.Default)
                }
                RoomType.CLUB -> {
                    postLiveData(micSeatsTemplate, MicSeatsTemplate.Default)
                }
                else -> {}
            }
        }
    }

    companion object
}

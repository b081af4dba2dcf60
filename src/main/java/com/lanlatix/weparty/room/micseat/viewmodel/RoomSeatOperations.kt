package com.lanlatix.weparty.room.micseat.viewmodel

import androidx.lifecycle.LiveData
import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.module.room.data.MicOperate
import com.lanlatix.weparty.module.room.data.MicSeatInfo
import com.lanlatix.weparty.room.sdk.data.MicIndex

/**
 * What a seats template asks of the room's seats: an operation on a seat, and the seats' current info.
 */
interface RoomSeatOperations {
    fun seatOperate(operate: MicOperate, index: MicIndex, uid: Long = 0L): LiveData<Result2<ApiResponse<Any>>>

    fun fetchMicSeatsInfo(reqDecorInfo: Boolean): LiveData<Result2<Map<Int, MicSeatInfo>>>
}

package com.lanlatix.weparty.room.attr.viewmodel

import androidx.lifecycle.LiveData
import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.weparty.room.data.WPRoomInfo

/**
 * The room attributes the screens read and change: the rooms' infos, the user's own room, the joined room's
 * welcome message, password, name, notice and cover.
 */
interface IRoomAttrViewModel {

    val roomInfoLiveData: LiveData<Result2<WPRoomInfo>>

    val myRoomInfoLiveData: LiveData<WPRoomInfo>

    val roomInfoListLiveData: LiveData<Result2<List<WPRoomInfo>>>

    fun getRoomInfoBy(roomId: Long): LiveData<Result2<WPRoomInfo>>

    fun getMyRoomInfo(forceNet: Boolean): LiveData<Result2<WPRoomInfo>>

    fun getCurrentWPRoomInfo(): WPRoomInfo?

    fun getWelcomeMsg(roomId: Long, forceNet: Boolean): LiveData<String?>

    fun setWelcomeMsg(roomId: Long, msg: String): LiveData<Result2<ApiResponse<Any>>>

    fun setRoomPassword(password: String): LiveData<Result2<ApiResponse<Any>>>

    fun unlockRoom(): LiveData<Result2<ApiResponse<Any>>>

    fun updateRoomCover(roomCoverPath: String): LiveData<Result2<String>>

    fun updateRoomName(name: String): LiveData<Result2<ApiResponse<Any>>>

    fun updateRoomNotice(notice: String): LiveData<Result2<ApiResponse<Any>>>
}

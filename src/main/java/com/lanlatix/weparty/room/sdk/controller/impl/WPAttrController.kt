/*
 * Keeps the current user's own room info and works out the active room's type for one room
 * context. Own-room info is read from an in-memory field first, then from a JSON copy in local
 * storage, then from the network, and each network result is written back to both caches. Between
 * onStart and onStop it receives room info push notifications: it patches the cached own-room
 * info, passes matching notifications to the join controller and posts theme changes. It also
 * listens to the seat controller, so a mic mode change recomputes the room type and reports it to
 * attribute listeners on the UI dispatcher. onClear drops the cached info.
 */
package com.lanlatix.weparty.room.sdk.controller.impl

import android.util.Log
import app.socket.ApiResponse
import app.common.Result2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.network.NetworkListener
import com.lanlatix.weparty.module.network.data.ServerCode
import com.lanlatix.frame.room.controller.impl.BaseRoomController as RoomControllerBase
import com.lanlatix.frame.room.data.RoomInfo
import com.lanlatix.frame.room.data.RoomInfoSizeError
import com.lanlatix.frame.room.data.RoomNoExistError
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.weparty.App
import com.lanlatix.weparty.room.data.RoomMicMode
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.lanlatix.weparty.room.datasource.local.RoomLocalService
import com.lanlatix.weparty.room.sdk.service.getRoomService
import com.google.gson.reflect.TypeToken
import context.RoomContext
import event.ThemeChangeEvent
import app.room.FlowStateInfo
import service.RoomHttpService
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.AttrListener as RoomAttrListener
import listener.SeatListener as RoomEventListener
import log.Logger
import protocol.RoomInfoListResponse
import protocol.RoomInfoNotify
import protocol.RoomInfoRequest
import protocol.UidRequest
import protocol.UserProfileListResponse
import controller.AttrController
import theme.ThemeService

class WPAttrController(ctx: RoomContext) : RoomControllerBase<RoomAttrListener>(ctx), AttrController<RoomAttrListener>, RoomEventListener {
    companion object {
        const val TAG = "tag_room_attr"
    }

    val controllerContext: RoomContext = ctx

    /**
     * Subclassing TypeToken keeps the WPRoomInfo type available at runtime, so Gson in
     * loadLocalRoomInfo can build the right type.
     */
    class RoomInfoTypeToken: TypeToken<WPRoomInfo>()

    /**
     * Looked up on first use, not when the controller is built.
     */
    private val roomHttpService by lazy {
        App.instance.getNetworkService().getService(RoomHttpService::class.java)
    }

    /**
     * accept rejects null payloads, so onReceive only ever gets a non-null notification.
     */
    private val roomNotifyListener = object : NetworkListener<RoomInfoNotify>() {
        override fun getUri(): String = "ROOM_INFO_NOTIFY"
        override fun accept(data: RoomInfoNotify?): Boolean {
            return data != null
        }

        override fun onReceive(data: RoomInfoNotify) {
            handleRoomInfoUpdate(data)
        }
    }

    /**
     * Cached own-room info; it is written through updateCurrentRoomInfo and patched in place by
     * notifications, both on the thread pool dispatcher.
     */
    private var roomInfo: WPRoomInfo? = null
    /**
     * The last room type resolved. It starts as CHAT, so the first resolve to CLUB or LUDO
     * triggers a notification.
     */
    private var roomType = RoomType.CHAT

    /**
     * Fills in the current user's uid before the call. If the uid lookup fails, that failure is
     * returned and no request is sent.
     */
    override suspend fun requestRoomInfo(request: UidRequest): Result2<ApiResponse<Any>> {
        val curUid = controllerContext.appContext.userManager.currentUid()
        if (curUid is Result2.Failure) {
            return curUid
        }
        request.uid = (curUid as Result2.Success<Long>).data
        return roomHttpService.requestMyRoomInfo(request)
    }

    /**
     * CLUB takes priority over mic mode. A club room in ludo mic mode resolves to CLUB, while any
     * other room in ludo mic mode resolves to LUDO. Everything else becomes CHAT, even if
     * findRoomType returned another type. With no room info, the lookup starts from CHAT's type.
     */
    override fun resolveRoomType(): RoomType {
        val rType = RoomType.findRoomType(
            getRoomService().roomInfo?.roomType ?: RoomType.CHAT.type
        )
        return when {
            rType == RoomType.CLUB -> RoomType.CLUB
            getRoomService().getSeatController().micMode == RoomMicMode.ROOM_MIC_LUDO_ROOM -> RoomType.LUDO
            else -> RoomType.CHAT
        }
    }

    override suspend fun getRoomInfo(roomIds: List<Long>, admin: Long?, isOwner: Boolean): Result2<List<WPRoomInfo>> {
        // A success with a null payload becomes an empty list instead of a failure.
        return when (val result = roomHttpService.getRoomInfo(RoomInfoRequest(roomIds, isOwner))) {
            is Result2.Success -> Result2.Success((result.data.data as RoomInfoListResponse?)?.roomInfos ?: emptyList())
            is Result2.Failure -> result
        }
    }

    override suspend fun getMyRoomInfo(forceNet: Boolean): Result2<WPRoomInfo> = withContext(Dispatcher.WENEXT_THREAD_POOL) {
        // Without forceNet, memory is tried first. The local copy is then loaded into memory, even
        // when it is null, and used if present. Otherwise the code falls through to the network.
        if (!forceNet) {
            // 默认优先读内存缓存
            roomInfo?.let { return@withContext Result2.Success(it) }
            
            val localResult = loadLocalRoomInfo()
            updateCurrentRoomInfo(localResult)
            roomInfo?.let { return@withContext Result2.Success(it) }
        }
        val currentRoomInfo = fetchMyRoomInfoFromNet()
        // The caches are changed only on success. A network failure leaves the memory and stored
        // copies as they were.
        return@withContext if (currentRoomInfo is Result2.Success) {
            updateCurrentRoomInfo(currentRoomInfo.data)
            saveLocalRoomInfo(currentRoomInfo.data)
            Result2.Success(currentRoomInfo.data)
        } else {
            currentRoomInfo
        }
    }

    override suspend fun getRoomInfo(roomId: Long): Result2<WPRoomInfo> = getRoomInfo(
        listOf(roomId)
    ).let {
        when (it) {
            is Result2.Success -> {
                // An empty list becomes RoomInfoSizeError, and only the first entry is used.
                return@let if (it.data.isNotEmpty()) {
                    Result2.Success(it.data[0])
                } else {
                    Result2.Failure(RoomInfoSizeError())
                }
            }

            is Result2.Failure -> {
                // The requested roomId is attached to the error data, so callers can tell which
                // room failed.
                it.error.data = roomId
                return@let it
            }
        }
    }.apply {
        // Logs every outcome, success or failure.
        Logger.log(TAG, "getRoomInfo, roomId:$roomId", this)
    }

    private suspend fun fetchMyRoomInfoFromNet(): Result2<WPRoomInfo> =
        when (val result = roomHttpService.getMyRoomInfo()) {
            is Result2.Success -> {
                val response = result.data.data as UserProfileListResponse?
                if (response == null) {
                    // A success with no payload is treated as a size error.
                    Result2.Failure(RoomInfoSizeError())
                } else {
                    Result2.Success(response.roomInfo).apply {
                        Logger.log(TAG, "getMyRoomInfoFromNet", this)
                    }
                }
            }
            is Result2.Failure -> {
                // USER_NO_ROOM is mapped to RoomNoExistError, which sets "user has no room" apart
                // from other server failures.
                if (result.error.serverCode == ServerCode.USER_NO_ROOM.code) {
                    Result2.Failure(RoomNoExistError())
                } else {
                    result
                }
            }
        }

    private fun handleRoomInfoUpdate(roomInfoNotify: RoomInfoNotify) {
        // The three steps below are independent. The cached own room is patched only when its id
        // matches. The joined room is updated only when the room service's current roomId matches.
        // A theme change is posted whenever either theme field is present, whichever room it is
        // for.
        launch {
            roomInfo?.let {
                if (it.roomId == roomInfoNotify.roomId) {
                    updateMyRoomInfoFromNotify(roomInfoNotify)
                }
            }
            getRoomService().run {
                if (roomId == roomInfoNotify.roomId) {
                    getJoinController().updateJoinedRoomInfo(roomInfoNotify)
                }
            }

            // 通知主题信息变更
            if (roomInfoNotify.themeImg != null || roomInfoNotify.themeDynamicResource != null) {
                ThemeService.postThemeChange(
                    ThemeChangeEvent(
                        roomInfoNotify.roomId,
                        roomInfoNotify.themeImg,
                        roomInfoNotify.themeDynamicResource
                    )
                )
            }
        }
    }

    private fun loadLocalRoomInfo(): WPRoomInfo? {
        val localInfo = RoomLocalService.myRoomInfo
        val type = RoomInfoTypeToken().type
        return try {
             // Any parse error is logged and treated as no cached info.
             gson.fromJson(localInfo, type)
        } catch (e: Exception) {
            Log.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
    }

    private suspend fun notifyRoomTypeChanged(type: RoomType) {
        // Listener callbacks always run on the UI dispatcher.
        withContext(Dispatcher.UI) {
            listeners.dispatch {
                it.onRoomTypeChanged(type)
            }
        }
    }

    private fun saveLocalRoomInfo(roomInfo: WPRoomInfo?) {
        // If serialization gives null, an empty string is stored instead.
        RoomLocalService.myRoomInfo = roomInfo.toJson() ?: ""
    }

    private suspend fun updateMyRoomInfoFromNotify(roomInfoNotify: RoomInfoNotify) =
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            // Does nothing if no own-room info is cached yet.
            val roomInfo = roomInfo ?: return@withContext
            // Null or empty name, cover and notice values are ignored, so a notification cannot
            // blank these fields.
            if (roomInfoNotify.roomName?.isNotEmpty() == true) {
                roomInfo.roomName = roomInfoNotify.roomName!!
            }
            if (roomInfoNotify.roomCoverUrl?.isNotEmpty() == true) {
                roomInfo.roomCoverUrl = roomInfoNotify.roomCoverUrl!!
            }
            if (roomInfoNotify.roomNotice?.isNotEmpty() == true) {
                roomInfo.roomNotice = roomInfoNotify.roomNotice!!
            }
            // A non-null password only toggles the flag: a non-empty value sets setPassword to
            // true, and an empty one sets it to false.
            if (roomInfoNotify.password != null) {
                roomInfo.setPassword = roomInfoNotify.password.isNotEmpty()
            }
            // Both theme fields are copied together, so a notification carrying only one of them
            // sets the other to null.
            if (roomInfoNotify.themeImg != null || roomInfoNotify.themeDynamicResource != null) {
                roomInfo.themeImg = roomInfoNotify.themeImg
                roomInfo.themeDynamicResource = roomInfoNotify.themeDynamicResource
            }
            // The admin list is replaced whole, never merged.
            if (roomInfoNotify.adminList != null) {
                roomInfo.adminList = roomInfoNotify.adminList
            }
        }

    private suspend fun updateCurrentRoomInfo(info: WPRoomInfo?) =
        withContext(Dispatcher.WENEXT_THREAD_POOL) {
            roomInfo = info
        }

    /**
     * These subscriptions must be undone in onStop. Otherwise the controller keeps getting
     * notifications and seat events after it stops.
     */
    override fun onStart(flowStateInfo: FlowStateInfo) {
        App.instance.getNetworkService().subscribeNotify(roomNotifyListener)
        getRoomService().getSeatController().addListener(this)
    }

    override fun onStop(flowStateInfo: FlowStateInfo) {
        App.instance.getNetworkService().unsubscribeNotify(roomNotifyListener)
        getRoomService().getSeatController().removeListener(this)
    }

    override fun onClear() {
        super.onClear()
        // The cache is cleared asynchronously after super.onClear, on the thread pool dispatcher
        // through updateCurrentRoomInfo.
        launch {
            updateCurrentRoomInfo(null)
        }
    }

    override fun onMicModeChanged(mode: RoomMicMode, layout: RoomMicMode) {
        // Listeners are notified only when the resolved type differs from the last one. For
        // example, switching a chat room to ludo mic mode moves CHAT to LUDO and fires
        // onRoomTypeChanged once, and a later mic change that still resolves to LUDO fires
        // nothing.
        launch {
            val rType = resolveRoomType()
            if (roomType != rType) {
                roomType = rType
                notifyRoomTypeChanged(rType)
            }
        }
    }

}

/*
 * Connects the room join and attribute controllers and the room HTTP service to LiveData that the
 * UI observes. The view model registers itself as a listener on both controllers at construction
 * and unregisters in onCleared, and it forwards their callbacks into long-lived LiveData fields.
 * Each request method returns a new MutableEventLiveData, launches a coroutine in scope() and
 * posts exactly one result when the work ends. Methods that act on the current room first read
 * roomIdResult from the join controller and pass a Failure through unchanged. A one-entry
 * welcome-message cache is shared by the fetch, set and lookup methods and mirrored into
 * welcomeMsgCache.
 */
package com.lanlatix.weparty.room.attr.viewmodel

import app.common.Result2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.weparty.imageselect.util.CompressResult
import com.lanlatix.weparty.imageselect.util.compressImage
import resource.DownloadError
import resource.Resource
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.room.data.RoomInfo
import com.lanlatix.frame.room.data.RoomType
import com.lanlatix.weparty.App
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.lanlatix.weparty.room.data.toWPRoomInfo
import com.lanlatix.weparty.room.sdk.service.getRoomService
import kotlinx.coroutines.launch
import app.socket.ApiResponse
import log.Logger
import request.RoomUpdateRequest
import request.WelcomeMsgContent
import request.WelcomeMsgRequest
import service.RoomHttpService
import listener.AttrListener as RoomAttrListener
import listener.JoinListener as RoomJoinListener
import controller.AttrController as RoomAttrController
import controller.JoinController as RoomJoinController

class RoomAttrViewModel : BaseViewModel(), IRoomAttrViewModel, RoomJoinListener, RoomAttrListener {
    /**
     * Exposed as read-only LiveData and written only by onRoomTypeChanged.
     */
    val roomTypeLiveData: LiveData<RoomType> = MutableLiveData<RoomType>()

    /**
     * Filled by loadRoomInfo with either the converted room or the controller's Failure.
     */
    override val roomInfoLiveData: LiveData<Result2<WPRoomInfo>> = MutableLiveData<Result2<WPRoomInfo>>()

    /**
     * Holds the joined room converted to WPRoomInfo and is refreshed on every join-controller
     * room-info callback.
     */
    override val myRoomInfoLiveData: LiveData<WPRoomInfo> = MutableLiveData<WPRoomInfo>()

    /**
     * Filled by loadRoomInfos with the batch result for a list of room ids.
     */
    override val roomInfoListLiveData: LiveData<Result2<List<WPRoomInfo>>> = MutableLiveData<Result2<List<WPRoomInfo>>>()

    /**
     * Although declared lazy, this is resolved during init because listener registration reads it,
     * so getRoomService() must be ready when the view model is constructed.
     */
    private val attrController: RoomAttrController<RoomAttrListener> by lazy {
        getRoomService().getAttrController()
    }

    private val joinController: RoomJoinController<RoomJoinListener> by lazy {
        getRoomService().getJoinController()
    }

    /**
     * Resolved on the first request that needs HTTP, not at construction.
     */
    private val roomHttpService by lazy {
        App.instance.getNetworkService().getService(RoomHttpService::class.java)
    }

    /**
     * Holds one room at a time. A null pair means nothing is cached, while a pair with a null
     * message means the room is cached as having no message: after cacheWelcomeMsg(7, null), a
     * lookup for 7 and a lookup for 8 both return null, but only the first is a cache hit.
     */
    private var cachedWelcomeMsgPair: Pair<Long, String?>? = null

    // 欢迎语缓存变化
    val welcomeMsgCache = MutableLiveData<Pair<Long, String?>?>()

    /**
     * These registrations are paired with the removals in onCleared, so the controllers hold this
     * instance only while it is alive.
     */
    init {
        joinController.addListener(this)
        attrController.addListener(this)
    }

    override fun onRoomTypeChanged(roomType: RoomType) {
        postLiveValue(roomTypeLiveData, roomType)
    }

    override fun getRoomInfoBy(roomId: Long): LiveData<Result2<WPRoomInfo>> {
        return MutableEventLiveData<Result2<WPRoomInfo>>().also { liveData ->
            scope().launch {
                val resource = attrController.getRoomInfo(roomId)
                postLiveValue(liveData, resource)
            }
        }
    }

    override fun getMyRoomInfo(forceNet: Boolean): LiveData<Result2<WPRoomInfo>> {
        return MutableEventLiveData<Result2<WPRoomInfo>>().also { liveData ->
            scope().launch {
                val resource = attrController.getMyRoomInfo(forceNet)
                postLiveValue(liveData, resource)
            }
        }
    }

    /**
     * Runs the interface's default handling first, then publishes the converted room.
     */
    override fun onJoinedRoomInfoChanged(roomInfo: RoomInfo) {
        super<RoomJoinListener>.onJoinedRoomInfoChanged(roomInfo)
        postLiveValue(myRoomInfoLiveData, roomInfo.toWPRoomInfo())
    }

    /**
     * Synchronous snapshot that returns null while the join controller has no room info.
     */
    override fun getCurrentWPRoomInfo(): WPRoomInfo? {
        return joinController.roomInfo?.toWPRoomInfo()
    }

    /**
     * The cache is used only when forceNet is false and the cached id matches. With cache (5,
     * "hi"), getWelcomeMsg(5, false) posts "hi" without any network call, while getWelcomeMsg(6,
     * false) or getWelcomeMsg(5, true) fetches.
     */
    override fun getWelcomeMsg(roomId: Long, forceNet: Boolean): LiveData<String?> = MutableEventLiveData<String?>().also { liveData ->
        scope().launch {
            if (!forceNet && cachedWelcomeMsgPair?.first == roomId) {
                postLiveValue(liveData, cachedWelcomeMsgPair?.second)
            } else {
                // The message is the first value stored under the welcome key. A missing key or an
                // empty list gives null, and that null is still cached, so a later non-forced call
                // for the same room returns null without refetching.
                val key = GlobalConfigType.GLOBAL_ROOM_WELCOME_MSG.value
                val resource = OperationManager.getRoomConfigs(roomId, listOf(key))
                when (resource) {
                    is Resource.Success -> {
                        val welcomeMsgMap = resource.data
                        val welcomeMsg = welcomeMsgMap[key]?.firstOrNull()
                        cacheWelcomeMsg(roomId, welcomeMsg)
                        postLiveValue(liveData, welcomeMsg)
                    }
                    else -> {
                        // A failed fetch posts null and leaves the cache untouched, so observers
                        // see the same value as for a room with no message.
                        postLiveValue(liveData, null)
                    }
                }
            }
        }
    }

    /**
     * Returns the cached message only when it belongs to roomId, and never touches the network.
     */
    fun getCachedWelcomeMsg(roomId: Long): String? {
        return cachedWelcomeMsgPair.takeIf { it?.first == roomId }?.second
    }

    override fun setRoomPassword(password: String): LiveData<Result2<ApiResponse<Any>>> = MutableEventLiveData<Result2<ApiResponse<Any>>>().also { liveData ->
        scope().launch {
            // The room id is read when the coroutine runs, not when the method is called.
            val roomIdResource = joinController.roomIdResult
            if (roomIdResource is Result2.Failure) {
                postLiveValue(liveData, roomIdResource)
            } else {
                // Anything that is not a Failure is assumed to be a Success. A third Result2 subtype
                // would make this cast throw.
                val roomId = (roomIdResource as Result2.Success<Long>).data
                val resource = roomHttpService.updateRoomInfo(RoomUpdateRequest(roomId, password = password))
                postLiveValue(liveData, resource)
            }
        }
    }

    /**
     * Sends the same update as setRoomPassword but with an empty password string.
     */
    override fun unlockRoom(): LiveData<Result2<ApiResponse<Any>>> = MutableEventLiveData<Result2<ApiResponse<Any>>>().also { liveData ->
        scope().launch {
            val roomIdResource = joinController.roomIdResult
            if (roomIdResource is Result2.Failure) {
                postLiveValue(liveData, roomIdResource)
            } else {
                val roomId = (roomIdResource as Result2.Success<Long>).data
                val resource = roomHttpService.updateRoomInfo(RoomUpdateRequest(roomId, password = ""))
                postLiveValue(liveData, resource)
            }
        }
    }

    /**
     * Uses the roomId argument instead of roomIdResult, so it can target a room other than the
     * joined one.
     */
    override fun setWelcomeMsg(roomId: Long, msg: String): LiveData<Result2<ApiResponse<Any>>> = MutableEventLiveData<Result2<ApiResponse<Any>>>().also { liveData ->
        scope().launch {
            val resource = roomHttpService.setWelcomeMsg(WelcomeMsgRequest(roomId, WelcomeMsgContent(welcomeMsg = msg)))
            // The cache is updated only when the write succeeds, so a failed write keeps the
            // previous cached message.
            if (resource is Result2.Success) {
                cacheWelcomeMsg(roomId, msg)
            }
            postLiveValue(liveData, resource)
        }
    }

    /**
     * Chains room id, compression, OSS upload and room update, and the first Failure is posted and
     * ends the chain. On success the observer receives the uploaded cover URL instead of the API
     * response.
     */
    override fun updateRoomCover(roomCoverPath: String): LiveData<Result2<String>> = MutableEventLiveData<Result2<String>>().also { liveData ->
        scope().launch {
            val roomIdResource = joinController.roomIdResult
            if (roomIdResource is Result2.Failure) {
                postLiveValue(liveData, roomIdResource)
            } else {
                val roomId = (roomIdResource as Result2.Success<Long>).data
                // 压缩图片
                val compressResource = compressImage(
                    path = roomCoverPath,
                    reqWidth = 360,
                    reqHeight = 360,
                    maxSizeKB = 100,
                    minQuality = 50
                )
                // The compression arguments ask for a 360×360 image of at most 100 KB with quality
                // no lower than 50.
                if (compressResource is Result2.Failure) {
                    Logger.e(
                        "tag_room_attr",
                        "updateRoomCover, compress failed, filePath:$roomCoverPath",
                        compressResource
                    )
                    postLiveValue(liveData, compressResource)
                } else {
                    val compressedPath = (compressResource as Result2.Success<CompressResult>).data.path
                    // 上传OSS
                    val ossManager = App.instance.getOssService()
                    // The file is deleted after upload only when compression produced a new path,
                    // so a file at the caller's original path is never removed.
                    val uploadResource = ossManager.suspendUploadFile(
                        UploadFile.LocalFile(
                            path = compressedPath,
                            fileType = UploadFile.FileType.IMAGE,
                            deleteAfterUploaded = roomCoverPath != compressedPath
                        )
                    )
                    // If the upload or the update returns neither Success nor Failure, nothing is
                    // posted to liveData.
                    if (uploadResource is Result2.Success) {
                        val coverUrl = uploadResource.data
                        val resource = roomHttpService.updateRoomInfo(RoomUpdateRequest(roomId, cover = coverUrl))
                        if (resource is Result2.Success) {
                            postLiveValue(liveData, Result2.Success(coverUrl))
                        } else if (resource is Result2.Failure) {
                            postLiveValue(liveData, resource)
                        }
                    } else if (uploadResource is Result2.Failure) {
                        postLiveValue(liveData, uploadResource)
                    }
                }
            }
        }
    }

    /**
     * Follows the same room-id-then-update pattern as updateRoomNotice, differing only in the
     * request field that is set.
     */
    override fun updateRoomName(name: String): LiveData<Result2<ApiResponse<Any>>> = MutableEventLiveData<Result2<ApiResponse<Any>>>().also { liveData ->
        scope().launch {
            val resource = joinController.roomIdResult
            if (resource is Result2.Failure) {
                postLiveValue(liveData, resource)
            } else {
                val roomId = (resource as Result2.Success<Long>).data
                val result = roomHttpService.updateRoomInfo(RoomUpdateRequest(roomId, name = name))
                postLiveValue(liveData, result)
            }
        }
    }

    override fun updateRoomNotice(notice: String): LiveData<Result2<ApiResponse<Any>>> = MutableEventLiveData<Result2<ApiResponse<Any>>>().also { liveData ->
        scope().launch {
            val resource = joinController.roomIdResult
            if (resource is Result2.Failure) {
                postLiveValue(liveData, resource)
            } else {
                val roomId = (resource as Result2.Success<Long>).data
                val result = roomHttpService.updateRoomInfo(RoomUpdateRequest(roomId, notice = notice))
                postLiveValue(liveData, result)
            }
        }
    }

    /**
     * Replaces any entry for another room and publishes the new pair so observers of
     * welcomeMsgCache see the change.
     */
    fun cacheWelcomeMsg(roomId: Long, msg: String?) {
        cachedWelcomeMsgPair = Pair(roomId, msg)
        postLiveValue(welcomeMsgCache, cachedWelcomeMsgPair)
    }

    private suspend fun loadRoomInfos(roomIdList: List<Long>) {
        val resource = attrController.getRoomInfo(roomIdList)
        // Only Success and Failure are handled. Any other Result2 subtype leaves roomInfoListLiveData
        // unchanged.
        if (resource is Result2.Success) {
            // Rewraps the data in a new Success typed for roomInfoListLiveData.
            postLiveValue(roomInfoListLiveData, Result2.Success(resource.data))
        } else if (resource is Result2.Failure) {
            postLiveValue(roomInfoListLiveData, resource)
        }
    }

    private suspend fun loadRoomInfo(roomId: Long) {
        val resource = attrController.getRoomInfo(roomId)
        if (resource is Result2.Success) {
            // Casts the controller's data to WPRoomInfo before posting it.
            postLiveValue(roomInfoLiveData, Result2.Success(resource.data as WPRoomInfo))
        } else if (resource is Result2.Failure) {
            postLiveValue(roomInfoLiveData, resource)
        }
    }

    /**
     * Unregisters from both controllers after the base cleanup, matching the registrations made in
     * init.
     */
    override fun onCleared() {
        super.onCleared()
        joinController.removeListener(this)
        attrController.removeListener(this)
    }
}

/*
 * Connects the gift manager and the gift panel UI through LiveData streams. The view model
 * registers itself as the manager's GiftEventListener when it is constructed and unregisters in
 * onCleared, so the manager's callbacks only reach it during its lifetime. Each callback forwards
 * its notification to a matching event stream. Action methods launch coroutines on the view
 * model's scope and call the gift manager, backpack manager, OSS upload service or profile
 * manager. Most of them report the outcome in a new LiveData created for that call, while sendGift
 * reports through the shared sendGiftResultLive. The selected recipients and the current page type
 * are kept as fields and posted together with their streams.
 */
package com.lanlatix.weparty.gift.viewmodel

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.frame.util.BitmapUtil as MediaUtils
import com.lanlatix.frame.util.formatElapsed
import com.lanlatix.weparty.App
import com.lanlatix.weparty.backpack.manager.getBackpackManager
import com.lanlatix.weparty.module.backpack.PackageItemOpType
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import app.gift.model.SendBackpackItemNotify as BackpackGiftNotify
import com.lanlatix.weparty.module.gift.data.CustomGiftConfig
import com.lanlatix.weparty.module.gift.data.FreeGiftStatus
import com.lanlatix.weparty.gift.data.GiftBackpackItemInsufficientInventory
import com.lanlatix.weparty.gift.data.GiftCustomGiftDurationError
import com.lanlatix.weparty.gift.data.GiftCustomGiftSizeError
import com.lanlatix.weparty.gift.data.GiftErrorConverter
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.gift.data.GiftNotify
import com.lanlatix.weparty.module.gift.data.GiftPageType
import com.lanlatix.weparty.module.gift.data.GiftSendCustomIdUserLimitedError
import app.gift.model.NewerSendFirstGiftNotify as GiftSendNotify2
import com.lanlatix.weparty.module.gift.data.GiftSendOnlySelfError
import com.lanlatix.weparty.module.gift.data.LuckyGiftLotteryNotify
import com.lanlatix.weparty.gift.data.NewUserGiftNotify
import com.lanlatix.weparty.module.gift.data.VideoSize
import com.lanlatix.weparty.gift.datasource.local.GiftExportLocalService
import com.lanlatix.weparty.gift.manager.getGiftManager
import resource.toResource
import com.lanlatix.weparty.gift.stat.GiftBoardOperaStatEvent
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.RoomManager
import com.lanlatix.weparty.room.data.RoomNoSelectMicOnMemberError
import listener.GiftEventListener
import log.Logger
import resource.Resource
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Events reach the UI through two kinds of stream. The EventLiveDataImpl fields carry one-off
 * events. normalGiftList and customGiftConfigLive are declared as plain LiveData, but their
 * MutableLiveData objects are still written through postValue.
 */
class GiftViewModel : BaseViewModel(), GiftViewModel2, GiftEventListener {
    override val sendGiftResultLive = EventLiveDataImpl<GiftSendResultState>()
    override val normalGiftList: LiveData<List<GiftInfo>> = MutableLiveData()
    override val giftPageListLive = EventLiveDataImpl<Pair<GiftPageType, List<GiftInfo>>>()
    override val giftNotifyLive: EventLiveData<GiftNotify> = EventLiveDataImpl<GiftNotify>()
    override val selectedGiftLive: EventLiveData<GiftInfo> = EventLiveDataImpl<GiftInfo>()
    override val giftSendNotifyLive: EventLiveData<GiftSendNotify2> = EventLiveDataImpl<GiftSendNotify2>()
    override val customGiftConfigLive: LiveData<CustomGiftConfig> = MutableLiveData()
    override val freeGiftInfoLive: EventLiveData<GiftInfo> = EventLiveDataImpl<GiftInfo>()
    override val pageTypeLive: EventLiveData<GiftPageType> = EventLiveDataImpl<GiftPageType>()
    override val selectedUidsLive: EventLiveData<Set<Long>> = EventLiveDataImpl<Set<Long>>()
    override val newUserGiftLive: EventLiveData<NewUserGiftNotify> = EventLiveDataImpl<NewUserGiftNotify>()
    override val luckyGiftLive: EventLiveData<LuckyGiftLotteryNotify> =
        EventLiveDataImpl<LuckyGiftLotteryNotify>()
    override val userPackageLive: EventLiveData<UserPackageInfo> = EventLiveDataImpl<UserPackageInfo>()
    override val backpackGiftLive: EventLiveData<BackpackGiftNotify> = EventLiveDataImpl<BackpackGiftNotify>()

    /**
     * Set only by updateSelectedUids. That method stores its own mutable copy here, so later
     * changes to the caller's set do not reach this field.
     */
    var selectedUids: Set<Long> = HashSet<Long>()
        private set
    var currentPageType = GiftPageType.NORMAL
        private set

    /**
     * This registration is paired with removeListener in onCleared. Without that pairing, the
     * manager would keep calling into a cleared view model.
     */
    init {
        getGiftManager().addListener(this)
    }

    override fun refreshGifts() {
        getGiftManager().refreshGifts()
    }

    override fun requestConfig() {
        getGiftManager().getCustomGiftConfig()
    }

    override fun onGiftNotify(giftNotify: GiftNotify) {
        postValue(giftNotifyLive, giftNotify)
    }

    override fun onCustomGiftConfigUpdated(config: CustomGiftConfig) {
        postValue(customGiftConfigLive, config)
    }

    override fun onBackpackGiftNotify(notify: BackpackGiftNotify) {
        postValue(backpackGiftLive, notify)
    }

    override fun onNewUserGift(giftNotify: NewUserGiftNotify) {
        postValue(newUserGiftLive, giftNotify)
    }

    override fun onGiftSendNotify(notify: GiftSendNotify2) {
        postValue(giftSendNotifyLive, notify)
    }

    override fun onLuckyGiftLottery(notify: LuckyGiftLotteryNotify) {
        postValue(luckyGiftLive, notify)
    }

    /**
     * Only free gifts are handled, and the gift is posted to freeGiftInfoLive straight away (last
     * line) so the UI can show its current state. If the gift is not ready yet, a coroutine waits
     * for it and then refreshes the shared ready flags in GiftExportLocalService.
     */
    override fun onFreeGiftInfoUpdated(giftInfo: GiftInfo) {
        if (!giftInfo.isFreeGift()) {
            return
        }
        // The launch returns at once, so the immediate post below runs before this coroutine does
        // any work.
        getScope.launch {
            val freeGiftStatus = giftInfo.getFreeGiftStatus()
            // Only the UN_READY state schedules a re-check. The second value of the pair is scaled
            // by 1000 into delay milliseconds. For example, a second value of 3 gives a wait of
            // 3000 + 500 = 3500 ms.
            if (freeGiftStatus.first != FreeGiftStatus.UN_READY) {
                return@launch
            }
            // wait until the free gift should be ready, plus a small margin
            delay(freeGiftStatus.second * 1000L + 500)
            // The gift is fetched again after the wait so the ready flag reflects the latest
            // status. A failed fetch posts nothing, which leaves the flags as they were.
            when (val result = getGiftManager().getGift(giftInfo.id).toResource()) {
                is Resource.Success -> {
                    result.value?.let {
                        it.getFreeGiftStatus().let { status ->
                            GiftExportLocalService.isFreeGiftReady = status.first == FreeGiftStatus.READY
                            GiftExportLocalService.freeGiftReadyTime =
                                formatElapsed(System.currentTimeMillis())
                        }
                    }
                    // This posts the giftInfo that was passed in, not the freshly fetched copy, as
                    // a second event after the wait.
                    postValue(freeGiftInfoLive, giftInfo)
                }
                else -> {
                    // ignore
                }
            }
        }
        postValue(freeGiftInfoLive, giftInfo)
    }


    /**
     * Splits one gift list into pages. NORMAL collects normal, free and lucky gifts. VIP, FLAG and
     * EXCLUSIVE each keep only their own kind, and these four page types are posted as a (type,
     * list) pair. A null type, or any other type, sends the whole unfiltered list to
     * normalGiftList instead.
     */
    override fun distributeGiftsByPage(gifts: List<GiftInfo>, type: GiftPageType?) {
        when (type) {
            GiftPageType.NORMAL -> {
                postValue(
                    giftPageListLive,
                    Pair(
                        type,
                        gifts.filter { it.isNormalGift() || it.isFreeGift() || it.isLuckyGift() })
                )
            }

            GiftPageType.VIP -> {
                postValue(giftPageListLive, Pair(type, gifts.filter { it.isVipGift() }))
            }

            GiftPageType.FLAG -> {
                postValue(giftPageListLive, Pair(type, gifts.filter { it.isFlagGift() }))
            }

            GiftPageType.EXCLUSIVE -> {
                postValue(giftPageListLive, Pair(type, gifts.filter { it.isExclusiveGift() }))
            }

            else -> postValue(normalGiftList, gifts)
        }
    }

    /**
     * The field gets a mutable copy while the stream gets the original set. Each call also records
     * a SELECT_USER button click statistic.
     */
    override fun updateSelectedUids(uidSet: Set<Long>) {
        selectedUids = uidSet.toMutableSet()
        postValue(selectedUidsLive, uidSet)
        GiftBoardOperaStatEvent.trackButtonClick(GiftBoardOperaStatEvent.Btn.SELECT_USER)
    }

    /**
     * Validates a local video before it is used as a custom gift and posts exactly one result to
     * the returned LiveData. The size is checked first, so an oversized or unreadable file never
     * has its duration read. Both checks run on WENEXT_THREAD_POOL, off the caller's thread.
     */
    fun checkCustomGiftVideoValid(path: String)
            : LiveData<Resource<Any>> = MutableEventLiveData<Resource<Any>>().apply {
        getScope.launch {
            withContext(Dispatcher.WENEXT_THREAD_POOL) {
                // 小于3MB
                val fileSize = FileUtils.getFileSize(File(path))
                // 3145728 is 3 × 1024 × 1024 bytes. A size of zero or below, such as an unreadable
                // file, fails the same way as an oversized file.
                if (fileSize <= 0 || fileSize > 3145728L) {
                    postValue(this@apply, Resource.Failure(GiftCustomGiftSizeError()))
                    return@withContext
                }
                val duration = MediaUtils.getVideoDuration(path)
                // The duration must be above 0 and at most 8000, in whatever units
                // getVideoDuration returns.
                if (duration <= 0 || duration > 8000L) {
                    postValue(this@apply, Resource.Failure(GiftCustomGiftDurationError()))
                    return@withContext
                }
                postValue(this@apply, Resource.Success(true))
            }
        }
    }

    /**
     * Resolves a local path for the gift's effect. A non-empty saved path from the manager's copy
     * of the gift is posted directly. Otherwise the effect is downloaded at HIGH priority.
     */
    fun getGiftInfoEffectPath(giftInfo: GiftInfo): LiveData<Resource<String>> =
        MutableEventLiveData<Resource<String>>().apply {
            getScope.launch {
                when (val giftInfo = getGiftManager().getGift(giftInfo.id).toResource()) {
                    is Resource.Success -> {
                        // If the lookup fails, or the saved path is null or empty, control falls
                        // through to the download below rather than posting a failure.
                        if (!giftInfo.value?.effectSavePath.isNullOrEmpty()) {
                            giftInfo.value?.effectSavePath?.also {
                                postValue(this@apply, Resource.Success(it))
                            }
                            return@launch
                        }
                    }

                    else -> {}
                }
                // Download failures are posted unchanged. Any other Resource state posts nothing,
                // so the observer gets no result.
                when (val giftEffectPath: Resource<String> =
                    getGiftManager().downloadGiftEffect(giftInfo, TaskPriority.HIGH).toResource()) {
                    is Resource.Success -> {
                        postValue(this@apply, Resource.Success(giftEffectPath.value))
                    }

                    is Resource.Failure -> {
                        postValue(this@apply, giftEffectPath)
                    }

                    else -> {
                        // ignore
                    }
                }
            }
        }

    /**
     * Passes straight through to the manager. Results come back only through the manager's own
     * mechanisms, not through a value returned here.
     */
    fun updateGiftBoard(visable: Boolean, type: GiftPageType?) {
        getGiftManager().getGifts(visable, type)
    }

    /**
     * Posts whatever size the manager computes for the video within the given bounds, with no
     * failure case.
     */
    fun getNormalMp4GiftSize(path: String, maxWidth: Int, maxHeight: Int): LiveData<VideoSize> =
        MutableEventLiveData<VideoSize>().apply {
            getScope.launch {
                postValue(
                    this@apply,
                    getGiftManager().resolveVideoSize(path, maxWidth, maxHeight)
                )
            }
        }

    fun onUserPackageUpdated(userPackageInfo: UserPackageInfo) {
        postValue(userPackageLive, userPackageInfo)
    }

    /**
     * A success is posted unchanged. A failure's error is first mapped through GiftErrorConverter,
     * so observers see the converted error type. Any other state posts nothing.
     */
    fun renewalCustomGift(time: Long, resourceId: Long): LiveData<Resource<Any>> =
        MutableEventLiveData<Resource<Any>>().apply {
            getScope.launch {
                val result = getGiftManager().renewCustomGift(time, resourceId).toResource()
                when (result) {
                    is Resource.Success -> {
                        postValue(this@apply, result)
                    }
                    is Resource.Failure -> {
                        postValue(
                            this@apply,
                            Resource.Failure(GiftErrorConverter.convert(result.error))
                        )
                    }
                    else -> {}
                }
            }
        }

    fun setSelectedGift(giftInfo: GiftInfo) {
        postValue(selectedGiftLive, giftInfo)
    }

    /**
     * Keeps the field and pageTypeLive in step, so later reads of currentPageType match the last
     * posted page.
     */
    fun setCurrentPageType(type: GiftPageType) {
        currentPageType = type
        postValue(pageTypeLive, type)
    }

    /**
     * Uploads the optional cover and video at the same time, then registers the custom gift with
     * the resulting URLs. A null or empty path skips that upload.
     */
    fun uploadCustomGift(
        coverPath: String?,
        videoPath: String?,
        effectUrl: String,
        animType: Int,
        resourceId: Long?
    ): LiveData<Resource<Any>> = MutableEventLiveData<Resource<Any>>().apply {
        getScope.launch {
            val coverTask = coverPath?.takeIf { it.isNotEmpty() }?.let {
                // async starts both uploads at once. Both are awaited before either result is
                // checked, so the video upload finishes even when the cover upload has already
                // failed.
                async {
                    App.instance.getOssService().suspendUploadFile(
                        UploadFile.LocalFile(
                            it,
                            UploadFile.FileType.IMAGE
                        )
                    ).toResource()
                }
            }
            val videoTask = videoPath?.takeIf { it.isNotEmpty() }?.let {
                async {
                    // The video is uploaded with compress = false. The image upload uses the
                    // default.
                    App.instance.getOssService().suspendUploadFile(
                        UploadFile.LocalFile(
                            it,
                            UploadFile.FileType.VIDEO,
                            compress = false
                        )
                    ).toResource()
                }
            }

            val coverResult = coverTask?.await()
            val uploadVideoResult = videoTask?.await()
            // A cover failure is checked first, so if both uploads fail only the cover error is
            // posted.
            val coverUrl = when (coverResult) {
                is Resource.Success -> {
                    coverResult.value
                }

                is Resource.Failure -> {
                    postValue(this@apply, coverResult)
                    return@launch
                }

                else -> ""
            }

            // Without a video upload, the existing effectUrl is reused. For example, no cover, no
            // video and effectUrl "a" gives coverUrl "" and videoUrl "a".
            val videoUrl = when (uploadVideoResult) {
                is Resource.Success -> uploadVideoResult.value
                is Resource.Failure -> {
                    postValue(this@apply, uploadVideoResult)
                    return@launch
                }

                else -> effectUrl
            }

            // Empty URLs become null here. The example above reaches the manager as (animType,
            // null, "a", resourceId).
            val uploadCustomGiftResult = getGiftManager().uploadCustomGift(
                animType, coverUrl.takeIf { it.isNotEmpty() },
                videoUrl.takeIf { it.isNotEmpty() }, resourceId
            ).toResource()
            when (uploadCustomGiftResult) {
                is Resource.Success -> postValue(this@apply, uploadCustomGiftResult)
                is Resource.Failure -> {
                    postValue(
                        this@apply,
                        Resource.Failure(GiftErrorConverter.convert(uploadCustomGiftResult.error))
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Sends a backpack item to the chosen users. This changes the caller's toUidSet by removing
     * the current user from it.
     */
    fun sendBackpackItem(
        toUidSet: MutableSet<Long>,
        userPackageInfo: UserPackageInfo,
        count: Int,
        fromScene: Int
    ): LiveData<Resource<Any>> =
        MutableEventLiveData<Resource<Any>>().apply {
            getScope.launch {
                if (toUidSet.isEmpty()) {
                    postValue(this@apply, Resource.Failure(RoomNoSelectMicOnMemberError()))
                    return@launch
                }
                val myUid = ProfileManager.myUid()
                // A set holding only the current user is rejected. For a larger set the current
                // user is dropped, so {me, 5} becomes {5}.
                if (toUidSet.contains(myUid)) {
                    if (toUidSet.size == 1) {
                        postValue(this@apply, Resource.Failure(GiftSendOnlySelfError()))
                        return@launch
                    }
                    // 自己不能送自己，退出送多人的时候，自己不选取
                    toUidSet.remove(myUid)
                }
                // An item without a custom ID is sent directly, and the backpack manager's result
                // is posted as-is.
                if (!userPackageInfo.isCustomId()) {
                    val ret = getBackpackManager().sendPackageGiftToUsers(
                        ProfileManager.myUid(),
                        userPackageInfo,
                        count,
                        toUidSet.toList(),
                        roomId = RoomManager.roomId,
                        msgFlag = null,
                        comboId = null,
                        goodId = null
                    )
                    postValue(this@apply, ret)
                } else {
                    // A custom-ID item can go to one user only. The stock check then needs num ≥
                    // recipients × count; for example, num 2 with count 3 fails because 2 < 1 × 3.
                    if (toUidSet.size > 1) {
                        postValue(this@apply, Resource.Failure(GiftSendCustomIdUserLimitedError()))
                        return@launch
                    }
                    if (userPackageInfo.num < toUidSet.size * count) {
                        postValue(this@apply, Resource.Failure(GiftBackpackItemInsufficientInventory()))
                        return@launch
                    }
                    // On success nothing is posted to the returned LiveData. Instead, a dialog
                    // from the router route receives the package, the target user, the Send
                    // operation, the count and the room ID, with a null room ID stored as 0.
                    when (val result = ProfileManager.getUserInfo(toUidSet.first(), true)) {
                        is Resource.Success -> {
                            (Router.getFragment("/custom_id_op_dialog") as BaseDialogFragment?)?.apply {
                                arguments = Bundle().apply {
                                    putParcelable("extra_package_info", userPackageInfo)
                                    putParcelable("extra_give_to_user_info", result.value)
                                    putInt("extra_op_type", PackageItemOpType.Send.type)
                                    putInt("extra_give_to_count", count)
                                    putLong("extra_room_id", RoomManager.roomId ?: 0L)
                                }
                            }?.also { dialog ->
                                (AppUtil.currentActivity() as? FragmentActivity)?.run {
                                    dialog.show(supportFragmentManager)
                                }
                            }
                        }
                        is Resource.Failure -> {
                            postValue(this@apply, result)
                        }
                        else -> {}
                    }
                }
            }
        }

    /**
     * Uses the same pattern as renewalCustomGift: success is posted unchanged, a failure's error
     * goes through GiftErrorConverter, and any other state posts nothing.
     */
    fun buyUpdateCustomGiftNum(resourceId: Long): LiveData<Resource<Any>> =
        MutableEventLiveData<Resource<Any>>().apply {
            getScope.launch {
                val result = getGiftManager().buyUpdateCustomGiftNum(resourceId).toResource()
                when (result) {
                    is Resource.Success -> {
                        postValue(this@apply, result)
                    }

                    is Resource.Failure -> {
                        postValue(
                            this@apply,
                            Resource.Failure(GiftErrorConverter.convert(result.error))
                        )
                    }

                    else -> {}
                }
            }
        }

    /**
     * The manager receives a mutable copy of toUidSet, so the caller's set is left as it was.
     * Every attempt is logged at error level with the room and the arguments, whatever the
     * outcome. The original arguments are then posted together with the result as one
     * GiftSendResultState on sendGiftResultLive.
     */
    override fun sendGift(toUidSet: Set<Long>, gift: GiftInfo?, count: Int, fromScene: Int) {
        getScope.launch {
            val retNew = getGiftManager().sendGift(toUidSet.toMutableSet(), gift, count, fromScene).toResource()
            Logger.error(
                "tag_gift_send",
                "sendGift, roomId:" + RoomManager.roomId
                        + ", toUidSet:" + toUidSet + ", gift:" + gift + ", count:" + count + ", fromScene:" + fromScene,
                retNew
            )
            val sendState = GiftSendResultState(toUidSet, gift, count, fromScene, retNew)
            postValue(sendGiftResultLive, sendState)
        }
    }

    /**
     * Removes the listener added in init so the manager stops calling into this cleared view
     * model.
     */
    override fun onCleared() {
        super.onCleared()
        getGiftManager().removeListener(this)
    }
}

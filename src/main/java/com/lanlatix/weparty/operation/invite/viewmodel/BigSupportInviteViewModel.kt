/*
 * Backs an invite page. loadBigSupportInviteInfo fetches the user's own profile, then loads follow
 * count, medals, invite config and invite records in parallel, and publishes one
 * BigSupportInviteState plus cached fields such as inviteConfig, inviteUsage and supporterInfo.
 * getShareLink screenshots a view, compresses and uploads it, keeps the uploaded URL and local
 * path, and then asks the invite service for a share URL. Request-style methods each return a new
 * event LiveData that gets a single result from a coroutine in viewModelScope. refreshShareData
 * clears the kept image URL, so the next getShareLink call shoots and uploads the image again.
 */
package com.lanlatix.weparty.operation.invite.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.imageselect.util.compressImage
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.storage.file.FilePath
import com.lanlatix.frame.util.ViewShotUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.follow.FollowModule
import com.lanlatix.weparty.medal.MedalModule
import com.lanlatix.weparty.operation.R
import com.lanlatix.weparty.profile.ProfileManager
import app.socket.ApiResponse
import repository.InviteRepository
import model.InviteRecordItem
import invitedata.InviteShareLinkRequest
import model.RewardDetailItem
import log.Logger
import resource.DownloadError
import resource.Resource
import resource.toResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BigSupportInviteViewModel : BaseViewModel() {

    /**
     * Local path and uploaded URL of the last share image. getShareLink reuses them and only
     * shoots and uploads again when either one is null or empty.
     */
    private var shareImagePath: String? = null
    private var shareImageUrl: String? = null
    /**
     * Supplied by the caller and passed unchanged into the share-link request together with
     * imagePaths.
     */
    var shareUrl: String? = null
    var imagePaths: List<String>? = null

    private val inviteService = App.instance.getNetworkService()
        .getService(InviteRepository::class.java)
    /**
     * A null value means the load stopped early, either because no uid was known or because the
     * own profile could not be fetched.
     */
    val stateLiveData = MutableLiveData<BigSupportInviteState?>()
    val currentState: BigSupportInviteState? get() = stateLiveData.value

    val loadEvent = EventLiveDataImpl<Unit>()
    val shareDataEvent = EventLiveDataImpl<Unit>()

    /**
     * Only sends a signal; the loading itself happens wherever loadEvent is observed.
     */
    fun requestLoad() {
        emit(loadEvent, Unit)
    }

    /**
     * 加载数据
     *
     * @param cache 数据加载策略
     */
    fun loadBigSupportInviteInfo(cache: Boolean) {
        // Steps after the profile fetch do not stop on failure. A failed follow, medal, config or
        // record request leaves its value null, and the state is still emitted with defaults (0 or
        // an empty list).
        viewModelScope.launch {
            val myUid = ProfileManager.instance.getMyUid()
            // A uid of 0 is treated as having no signed-in user.
            if (myUid == 0L) {
                emit(stateLiveData, null)
                return@launch
            }
            val myInfoRes = ProfileManager.instance.fetch(myUid, cache)
            val myInfo = (myInfoRes as? Resource.Success)?.data
            if (myInfo == null) {
                emit(stateLiveData, null)
                return@launch
            }

            // The four requests start together as children of this coroutine, so the total wait is
            // roughly that of the slowest one, not the sum of all four.
            val followCountRes = async {
                FollowModule.getFollowInfo(myUid).toResource()
            }
            val medalListRes = async {
                MedalModule.fetchUserMedals(myUid)
            }
            val inviteConfigRes = async {
                inviteService.getInviteConfig().toResource()
            }
            val inviteRecordRes = async {
                inviteService.getInviteRecords().toResource()
            }

            val followCount = (followCountRes.await() as? Resource.Success)?.data?.followedNum
            val medalList = (medalListRes.await() as? Resource.Success)?.data?.data
            val inviteConfigData = (inviteConfigRes.await() as? Resource.Success)?.data?.data
            val inviteRecordData = (inviteRecordRes.await() as? Resource.Success)?.data?.data
            // These fields keep the raw results for other callers. supporterInfo keeps followCount
            // as it is and may hold null, while the state below turns a missing count into 0.
            inviteConfig = inviteConfigData
            inviteUsage = inviteConfigData?.let { InviteUsage(it, it.availablePackageCount) }
            supporterInfo = InviterData(myInfo, followCount, medalList)
            // recordLiveData is only updated when the records loaded, so a failed request keeps
            // the previous value. Example: 5 records with 2 rewarded give InviteRecordData(5, 2,
            // records).
            inviteRecordData?.let { records ->
                emit(recordLiveData, InviteRecordData(records.size, records.count { it.rewarded }, records))
            }
            val rewardList = inviteConfigData?.giftList?.map {
                RewardDetailItem(it)
            } ?: emptyList()
            val recordList = inviteRecordData?.map {
                InviteRecordItem(it)
            } ?: emptyList()

            emit(
                stateLiveData,
                BigSupportInviteState(
                    inviterData = InviterData(myInfo, followCount ?: 0, medalList),
                    rewardList = rewardList,
                    recordList = recordList,
                    validDays = inviteConfigData?.validDays ?: 0,
                    userIntegral = inviteConfigData?.integral ?: 0
                )
            )
        }
    }

    /**
     * Each call returns its own LiveData, which receives null when the profile for uid cannot be
     * fetched.
     */
    fun loadInviterUserInfo(uid: Long, cache: Boolean = true): LiveData<InviterData?> {
        val liveData = MutableEventLiveData<InviterData?>()
        viewModelScope.launch {
            val inviterData = innerLoadProfileData(uid, cache)
            emit(liveData, inviterData)
        }
        return liveData
    }

    fun refreshShareData() {
        viewModelScope.launch {
            // Only the URL is cleared; this is enough, because getShareLink re-uploads when either
            // cached value is empty.
            shareImageUrl = null
            emit(shareDataEvent, Unit)
        }
    }

    private suspend fun uploadShareImage(view: View): ShareImageResult {
        return saveImgAndUpload(view)
    }

    /**
     * 获取当前活动分享内容
     */
    fun getShareLink(targetView: View, uid: Long, roomId: Long): LiveData<Resource<InviteShareInfo>> {
        val liveData = MutableEventLiveData<Resource<InviteShareInfo>>()
        viewModelScope.launch {

            // The first call, or the first one after refreshShareData, screenshots and uploads
            // targetView. Later calls skip that work. A failed upload clears both values, so the
            // failure check below catches it.
            if (shareImageUrl.isNullOrEmpty() || shareImagePath.isNullOrEmpty()) {
                val uploadResult = uploadShareImage(targetView)
                if (uploadResult.isSuccess) {
                    shareImageUrl = uploadResult.networkUrl
                    shareImagePath = uploadResult.localPath
                } else {
                    shareImageUrl = null
                    shareImagePath = null
                }
            }
            val shareImgUrl = shareImageUrl
            if (shareImgUrl.isNullOrEmpty()) {
                emit(liveData, Resource.Failure(DownloadError(ResourceUtil.getString(R.string.operation_big_support_invite_get_link_fail))))
                return@launch
            }

            // A failed profile fetch does not abort the request; the title is then built with an
            // empty name.
            val userInfoRes = ProfileManager.instance.fetch(uid)
            val userInfo = (userInfoRes as? Resource.Success)?.data

            val shortContent = ResourceUtil.getString(R.string.operation_big_support_share_link_title, userInfo?.name ?: "")
            val desc = ResourceUtil.getString(R.string.operation_big_support_share_link_desc)
            // The shareUrl passed here is the property, because the local of the same name is only
            // declared two lines below.
            val memberActionListener = InviteShareLinkRequest(uid, roomId, imagePaths, shareUrl, shortContent, desc, shareImgUrl)
            val shareLinkRes = inviteService.getShareLink(memberActionListener).toResource()
            // The link comes from the response body's data; an empty or missing link is reported
            // with the same failure message as a missing image.
            val shareUrl = (shareLinkRes as? Resource.Success)?.data?.data?.shareUrl
            if (shareUrl.isNullOrEmpty()) {
                emit(liveData, Resource.Failure(DownloadError(ResourceUtil.getString(R.string.operation_big_support_invite_get_link_fail))))
                return@launch
            }
            emit(
                liveData,
                Resource.Success(
                    InviteShareInfo(
                        inviteUrl = shareUrl,
                        shortContent = shortContent,
                        desc = desc,
                        imgUrl = shareImgUrl,
                        localImgPath = shareImagePath ?: ""
                    )
                )
            )
        }

        return liveData
    }

    /**
     * 领取奖励
     */
    fun takeInviteReward(): LiveData<Resource<ApiResponse<Any>>> {
        val liveData = MutableEventLiveData<Resource<ApiResponse<Any>>>()
        viewModelScope.launch {
            // The result is passed on as it comes, success or failure, and nothing in this class
            // is updated.
            val takeRes = inviteService.takeInviteReward().toResource()
            emit(liveData, takeRes)
        }
        return liveData
    }

    /**
     * Needs a CoroutineScope receiver so the follow and medal requests can run in parallel with
     * async. It returns null only when the profile fetch fails; missing follow or medal data stay
     * null inside InviterData.
     */
    private suspend fun CoroutineScope.innerLoadProfileData(uid: Long, cache: Boolean): InviterData? {
        val userInfoRes = ProfileManager.instance.fetch(uid, cache)
        val userInfo = (userInfoRes as? Resource.Success)?.data ?: return null

        val followCountRes = async {
            FollowModule.getFollowInfo(uid).toResource()
        }
        val medalListRes = async {
            MedalModule.fetchUserMedals(uid)
        }

        val followCount = (followCountRes.await() as? Resource.Success)?.data?.followedNum
        val medalList = (medalListRes.await() as? Resource.Success)?.data?.data
        return InviterData(
            userInfo = userInfo,
            followCount = followCount,
            medalList = medalList
        )
    }

    /**
     * Returns (success, uploaded URL, local path). The local path is kept even when the upload
     * fails, but getShareLink discards both values in that case.
     */
    private suspend fun saveImgAndUpload(targetView: View): ShareImageResult {
        val fileNetPath = shotViewAndSave(targetView)
        if (fileNetPath.isNullOrEmpty()) {
            return ShareImageResult(false, "", "")
        }
        val uploadResult = uploadImg(fileNetPath)
        if (uploadResult is Resource.Failure) {
            return ShareImageResult(false, "", fileNetPath)
        } else {
            val uploadImageUrl = (uploadResult as? Resource.Success)?.data
            if (uploadImageUrl.isNullOrEmpty()) {
                return ShareImageResult(false, "", fileNetPath)
            } else {
                return ShareImageResult(true, uploadImageUrl, fileNetPath)
            }
        }
    }

    /**
     * Returns the path of the compressed screenshot, or null if no output folder is set, the
     * screenshot fails or the compression fails. Each failure is logged.
     */
    private suspend fun shotViewAndSave(targetView: View): String? {
        val outputPath = FilePath.shareImagePath
        if (outputPath.isNullOrEmpty()) {
            Logger.e("BigSupportInviteViewModel", "shotViewAndSave fail, for shareImagePath is null.")
            return null
        }
        // Setting the same minimum and maximum width makes the saved image exactly 800 pixels
        // wide, whatever the on-screen width of the view.
        val viewShot = ViewShotUtil.create(targetView)
            .setPath(outputPath)
            .setFileName("big_support_profile_img")
            .setMinWidth(800)
            .setMaxWidth(800)
        val shareImgPath = viewShot.save()
        if (shareImgPath.isNullOrEmpty()) {
            Logger.e("BigSupportInviteViewModel", "shotViewAndSave fail, for ViewShot fail.")
            return null
        }
        val compressResult = compressImage(shareImgPath, 600, 400, 300, 50)
        if (compressResult is Resource.Failure) {
            Logger.logFailure("BigSupportInviteViewModel", "shotViewAndSave fail, for compress failed, filePath:$shareImgPath",
                compressResult
            )
            return null
        }
        return (compressResult as? Resource.Success)?.data?.path
    }

    /**
     * Uploads as a public image without compression, because the file was compressed already. The
     * local file is kept, and its path is returned to callers as localImgPath.
     */
    private suspend fun uploadImg(filePath: String): Resource<String> {
        val ossService = App.instance.getOssService()
        val uploadFile = UploadFile.LocalFile(
            filePath,
            UploadFile.FileType.IMAGE,
            public = true,
            compress = false,
            deleteAfterUploaded = false
        )
        val uploadResp = ossService.suspendUploadFile(uploadFile).toResource()
        // Failures are only logged here; the Resource is returned unchanged, so the caller decides
        // what to do.
        if (uploadResp is Resource.Failure) {
            Logger.logFailure(
                "BigSupportInviteViewModel", "uploadShareImg, upload failed, filePath:$filePath", uploadResp
            )
        }
        return uploadResp
    }

    /** The invite config of the last load, null until it loaded. */
    var inviteConfig: InviteConfigData? = null
        private set

    /** The user's own card data of the last load. */
    var supporterInfo: InviterData? = null
        private set

    /** The user's invite packages of the last load: null while the config is not loaded. */
    var inviteUsage: InviteUsage? = null
        private set

    /** Set by the invitation card: the avatar frame it shows, the names of the inviter's medals. */
    var avatarFrameId: String = ""
        private set
    var rewardNames: List<String> = emptyList()
        private set

    /** True while the first load (from cache) runs, false for a refresh. */
    var isFirstLoading: Boolean = false
        private set

    /** Emitted when a part of the page changed its data (the share buttons re-check then). */
    val dataLoadedEvent = EventLiveDataImpl<Unit>()

    /** The users invited, for the record dialog. */
    val recordLiveData = MutableLiveData<InviteRecordData?>()
    val recordData: InviteRecordData? get() = recordLiveData.value

    /**
     * The public setters exist because these properties have private setters; other parts of the
     * page write to them through these methods.
     */
    fun setLoading(loading: Boolean) {
        isFirstLoading = loading
    }

    fun setAvatarFrameId(id: String) {
        avatarFrameId = id
    }

    fun setRewardNames(names: List<String>) {
        rewardNames = names
    }

    /**
     * Only sends the signal; callers decide when a change is worth announcing.
     */
    fun notifyChanged() {
        emit(dataLoadedEvent, Unit)
    }

    fun loadRecords(cache: Boolean) {
        viewModelScope.launch {
            // Any failure gives an empty list, so recordLiveData then shows zero records instead
            // of keeping the old value, unlike the update in loadBigSupportInviteInfo.
            val records = (inviteService.getInviteRecords().toResource() as? Resource.Success)?.data?.data ?: emptyList()
            emit(recordLiveData, InviteRecordData(records.size, records.count { it.rewarded }, records))
        }
    }

    companion object {
    }

}

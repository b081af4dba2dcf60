package com.lanlatix.weparty.operation.invite.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import model.MemberActionListener
import model.RewardDetailItem
import log.Logger
import resource.DownloadError
import resource.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class BigSupportInviteViewModel : BaseViewModel() {

    private var shareImagePath: String? = null
    private var shareImageUrl: String? = null
    var shareUrl: String? = null
    var imagePaths: List<String>? = null

    private val inviteService = App.instance.appRepositoryManager()
        .obtainRepository(InviteRepository::class.java)
    val stateLiveData = MutableLiveData<BigSupportInviteState?>()
    val currentState: BigSupportInviteState? get() = stateLiveData.value

    val loadEvent = EventLiveDataImpl<Unit>()
    val shareDataEvent = EventLiveDataImpl<Unit>()

    /**
     * This only emits the event. Observers of loadEvent decide when to call
     * loadBigSupportInviteInfo.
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
        // Only a missing uid or a failed profile fetch makes the state null. The four requests
        // below run concurrently, and each failure falls back to zero or an empty list instead of
        // failing the whole state.
        viewModelScope.launch {
            val myUid = ProfileManager.instance.getMyUid()
            // A uid of 0 is treated as having no current user.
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

            val followCountRes = async {
                FollowModule.instance.getFansInfo(myUid)
            }
            val medalListRes = async {
                MedalModule.instance.getUserMedals(myInfo)
            }
            val inviteConfigRes = async {
                inviteService.getInviteConfig()
            }
            val inviteRecordRes = async {
                inviteService.getInviteRecords()
            }

            val followCount = (followCountRes.await() as? Resource.Success)?.data?.fansCount
            val medalList = medalListRes.await()
            val inviteConfigData = (inviteConfigRes.await() as? Resource.Success)?.data?.data
            val inviteRecordData = (inviteRecordRes.await() as? Resource.Success)?.data?.data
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
     * Each call returns a new event LiveData that receives one value, which is null when the
     * profile fetch fails.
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
            // Clearing only the URL is enough to make the next getShareLink capture and upload the
            // view again, because the cache check needs both values.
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

            // The screenshot is captured and uploaded only when the cached URL or local path is
            // missing. After one success, both are reused for later share requests until
            // refreshShareData clears the URL.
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

            val userInfoRes = ProfileManager.instance.fetch(uid)
            val userInfo = (userInfoRes as? Resource.Success)?.data

            // If the profile fetch fails, the title is built with an empty name and the link
            // request still goes ahead.
            val shortContent = ResourceUtil.getString(R.string.operation_big_support_share_link_title, userInfo?.name ?: "")
            val desc = ResourceUtil.getString(R.string.operation_big_support_share_link_desc)
            // imagePaths and shareUrl are public properties set by the caller and passed as they
            // are, including when null.
            val memberActionListener = MemberActionListener(uid, roomId, imagePaths, shareUrl, shortContent, desc, shareImgUrl)
            val shareLinkRes = inviteService.getShareLink(memberActionListener)
            // This local shadows the shareUrl property, which stays unchanged.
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
            val takeRes = inviteService.takeInviteReward()
            emit(liveData, takeRes)
        }
        return liveData
    }

    /**
     * This is a CoroutineScope extension so the two async calls run in the caller's scope. It
     * returns null only when the profile fetch fails.
     */
    private suspend fun CoroutineScope.innerLoadProfileData(uid: Long, cache: Boolean): InviterData? {
        val userInfoRes = ProfileManager.instance.fetch(uid, cache)
        val userInfo = (userInfoRes as? Resource.Success)?.data ?: return null

        val followCountRes = async {
            FollowModule.instance.getFansInfo(uid)
        }
        val medalListRes = async {
            MedalModule.instance.getUserMedals(userInfo)
        }

        val followCount = (followCountRes.await() as? Resource.Success)?.data?.fansCount
        val medalList = medalListRes.await()
        return InviterData(
            userInfo = userInfo,
            followCount = followCount,
            medalList = medalList
        )
    }

    /**
     * Returns success, network URL and local path. The local path is kept when the capture worked
     * but the upload failed or returned an empty URL.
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
     * Captures the view at 800x800 into the share directory under a fixed file name, then
     * compresses it. Returns the compressed file's path, or null if any step fails.
     */
    private suspend fun shotViewAndSave(targetView: View): String? {
        val outputPath = FilePath.getShareImagePath()
        if (outputPath.isNullOrEmpty()) {
            Logger.e("BigSupportInviteViewModel", "shotViewAndSave fail, for shareImagePath is null.")
            return null
        }
        val viewShot = ViewShotUtil.with(targetView)
            .setDir(outputPath)
            .setFileName("big_support_profile_img")
            .setWidth(800)
            .setHeight(800)
            .build()
        val shareImgPath = viewShot.shot()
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
        return (compressResult as? Resource.Success)?.data?.filePath
    }

    /**
     * The image was already compressed in shotViewAndSave, so the upload does not compress it
     * again. A failure is logged and returned unchanged.
     */
    private suspend fun uploadImg(filePath: String): Resource<String> {
        val ossService = App.instance.ossService()
        val uploadFile = UploadFile.Request(
            filePath,
            UploadFile.FileType.IMAGE,
            isPublic = true,
            isCompress = false,
            isOverwrite = false
        )
        val uploadResp = ossService.upload(uploadFile)
        if (uploadResp is Resource.Failure) {
            Logger.logFailure(
                "BigSupportInviteViewModel", "uploadShareImg, upload failed, filePath:$filePath", uploadResp
            )
        }
        return uploadResp
    }

    companion object {
    }

}

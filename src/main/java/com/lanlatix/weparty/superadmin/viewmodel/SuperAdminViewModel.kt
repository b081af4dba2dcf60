/*
 * Backs the super-admin punishment screens: it supplies fixed lists of punishment reasons and
 * operations, loads the admin's punishment state, and submits room or user penalties. Each public
 * method creates a fresh event LiveData, fills it from a coroutine in viewModelScope and returns
 * it at once, so callers must observe the returned object. Both penalize methods first upload
 * evidence pictures and videos in parallel through the OSS service. They cache each uploaded
 * result by local path in two maps shared across calls, and only then send the HTTP request.
 * setOperatorUid should be called before penalizing, since the stored operator id goes into every
 * punishment request.
 */
package com.lanlatix.weparty.superadmin.viewmodel

import androidx.lifecycle.viewModelScope
import resource.Resource
import androidx.lifecycle.LiveData
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.weparty.App
import com.lanlatix.weparty.superadmin.R
import com.lanlatix.weparty.superadmin.constant.SuperAdminPenalizeUserUploadResourceError
import com.lanlatix.weparty.module.superadmin.data.PunishmentOperationType
import com.lanlatix.weparty.module.superadmin.data.PunishmentReasonType
import com.lanlatix.weparty.module.userprotect.data.ReportType
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import app.socket.ApiResponse
import log.Logger
import punishment.PunishmentOperation
import punishment.PunishmentReason
import punishment.PunishmentRoomRequest
import punishment.PunishmentStateInfo
import punishment.PunishmentUserRequest
import httpservice.SuperAdminHttpService
import report.ReportRequest
import errors.toError
import resource.toResource

class SuperAdminViewModel : BaseViewModel() {

    /**
     * Stays null until setOperatorUid runs; it is passed as the last positional argument of both
     * punishment requests, so penalties sent before it is set carry a null operator.
     */
    private var operatorUid: Long? = null

    /**
     * Resolved on first use, so the network service is looked up only when a penalty, report or
     * state request actually runs.
     */
    private val superAdminHttpService by lazy {
        App.instance.getNetworkService().getService(SuperAdminHttpService::class.java)
    }

    /**
     * Maps a local picture path to the data of its successful upload. It lives as long as the
     * ViewModel, so a retry after a partial failure re-uploads only the paths that did not
     * succeed.
     */
    private val uploadedPictures = hashMapOf<String, String>()

    /**
     * Same cache as uploadedPictures, but for video paths; penalizeRoom and penalizeUser share
     * both maps.
     */
    private val uploadedVideos = hashMapOf<String, String>()

    /**
     * Posts six reasons in a fixed order, each pairing a reason type with its localized label;
     * nothing is fetched remotely.
     */
    fun loadPunishmentReasons(): LiveData<List<PunishmentReason>> {
        val liveData = MutableEventLiveData<List<PunishmentReason>>()
        viewModelScope.launch {
            postResult(
                liveData, listOf(
                    PunishmentReason(
                        PunishmentReasonType.PORN,
                        ResourceUtil.getString(R.string.super_admin_punishment_reason_porn)
                    ),
                    PunishmentReason(
                        PunishmentReasonType.MALICIOUS_INSULTS,
                        ResourceUtil.getString(R.string.super_admin_punishment_reason_malicious_insults)
                    ),
                    PunishmentReason(
                        PunishmentReasonType.SWINDLE,
                        ResourceUtil.getString(R.string.super_admin_punishment_reason_swindle)
                    ),
                    PunishmentReason(
                        PunishmentReasonType.VIOLENCE_BLOOD_GORE,
                        ResourceUtil.getString(R.string.super_admin_punishment_reason_violence_blood_gore)
                    ),
                    PunishmentReason(
                        PunishmentReasonType.ADS,
                        ResourceUtil.getString(R.string.super_admin_punishment_reason_ads)
                    ),
                    PunishmentReason(
                        PunishmentReasonType.HARASSMENT,
                        ResourceUtil.getString(R.string.super_admin_punishment_reason_harassment)
                    ),
                )
            )
        }
        return liveData
    }

    /**
     * Posts seven operations, each pairing an operation type with a localized label; the list is
     * the same for rooms and users, and no filtering happens here.
     */
    fun loadPunishmentOperations(): LiveData<List<PunishmentOperation>> {
        val liveData = MutableEventLiveData<List<PunishmentOperation>>()
        viewModelScope.launch {
            postResult(liveData = liveData, value = listOf(
                PunishmentOperation(
                    PunishmentOperationType.REPLACE_ROOM_IMG,
                    ResourceUtil.getString(R.string.super_admin_punishment_operation_replace_room_img)
                ),
                PunishmentOperation(
                    PunishmentOperationType.REPLACE_ROOM_NAME,
                    ResourceUtil.getString(R.string.super_admin_punishment_operation_replace_room_name)
                ),
                PunishmentOperation(
                    PunishmentOperationType.REPLACE_USER_IMG,
                    ResourceUtil.getString(R.string.super_admin_punishment_operation_replace_user_img)
                ),
                PunishmentOperation(
                    PunishmentOperationType.REPLACE_USERNAME,
                    ResourceUtil.getString(R.string.super_admin_punishment_operation_replace_user_name)
                ),
                PunishmentOperation(
                    PunishmentOperationType.REPLACE_USER_PROFILE,
                    ResourceUtil.getString(R.string.super_admin_punishment_operation_delete_user_profile)
                ),
                PunishmentOperation(
                    PunishmentOperationType.BLOCK_USER_24_HOUR,
                    ResourceUtil.getString(R.string.super_admin_punishment_operation_block_user_24_hour)
                ),
                PunishmentOperation(
                    PunishmentOperationType.BLOCK_ROOM,
                    ResourceUtil.getString(R.string.super_admin_punishment_operation_block_room)
                )
            ))
        }
        return liveData

    }

    fun penalizeRoom(
        roomId: Long,
        operations: List<PunishmentOperationType>,
        reason: PunishmentReasonType,
        evidencePictures: List<String>,
        evidenceVideos: List<String>
    ) : LiveData<Resource<ApiResponse<Any>>> {
        val liveData = MutableEventLiveData<Resource<ApiResponse<Any>>>()
        viewModelScope.launch {
            // Only paths not yet in the cache are uploaded. For example, given [a, b, c] with a
            // cached from an earlier attempt, picturesToUpload is [b, c]. A path listed twice and
            // not cached is uploaded twice, with the later result kept.
            val picturesToUpload = evidencePictures.filter { !uploadedPictures.contains(it) }
            // All async uploads start before anything is awaited, so pictures and videos upload
            // concurrently even though their results are read one group after the other.
            val pictureUploads = picturesToUpload.map {
                async {
                    val uploadFile =
                        UploadFile.LocalFile(it, UploadFile.FileType.IMAGE, compress = true)
                    App.instance.getOssService().suspendUploadFile(uploadFile).toResource()
                }
            }
            val videosToUpload = evidenceVideos.filter { !uploadedVideos.contains(it) }
            val vodeoUploads = videosToUpload.map {
                async {
                    val uploadFile =
                        UploadFile.LocalFile(it, UploadFile.FileType.VIDEO, compress = true)
                    App.instance.getOssService().suspendUploadFile(uploadFile).toResource()
                }
            }

            val pictureUploadResults = pictureUploads.awaitAll()
            var pictureUploadSuccessNum = 0
            // awaitAll keeps the order of the deferred list, so index idx lines up with
            // picturesToUpload[idx] and the result lands under the right path.
            for ((idx, result) in pictureUploadResults.withIndex()) {
                val key = picturesToUpload[idx]
                when (result) {
                    is Resource.Success -> {
                        pictureUploadSuccessNum += 1
                        uploadedPictures[key] = result.data
                    }
                    else -> result
                }
            }

            val videoUploadResults = vodeoUploads.awaitAll()
            var videoUploadSuccessNum = 0
            for ((idx, result) in videoUploadResults.withIndex()) {
                val key = videosToUpload[idx]
                when (result) {
                    is Resource.Success -> {
                        videoUploadSuccessNum += 1
                        uploadedVideos[key] = result.data
                    }
                    else -> result
                }
            }
            // If any single upload failed, the request is never sent and one generic upload error
            // is posted. Continuing the example, if c fails then 1 != 2, b stays cached and a
            // retry uploads only c.
            if (picturesToUpload.size != pictureUploadSuccessNum) {
                return@launch postResult(liveData, Resource.Failure(SuperAdminPenalizeUserUploadResourceError()))
            }
            if (videosToUpload.size != videoUploadSuccessNum) {
                return@launch postResult(liveData, Resource.Failure(SuperAdminPenalizeUserUploadResourceError()))
            }
            // Every path is cached by this point, so each lookup finds its upload. The list is
            // serialized to JSON in the caller's order, with an empty string as fallback if toJson
            // returns null.
            val evidenceImages = evidencePictures.map { uploadedPictures[it] }.toJson() ?: ""
            val evidenceVideo = evidenceVideos.map { uploadedVideos[it] }.toJson() ?: ""

            // Operation types are sent as strings in the punishments list, while reason is sent as
            // its raw type value.
            val httpResult = superAdminHttpService.penalizeRoom(PunishmentRoomRequest(
                roomId = roomId,
                punishments = operations.map { it.type.toString() },
                reason = reason.type,
                evidenceImages = evidenceImages,
                evidenceVideo = evidenceVideo,
                operatorUid
            )).toResource()
            Logger.debug("tag_super_admin_user_penalty", "penalizeUser", httpResult)

            // 处理结果
            val apiResult = when (httpResult) {
                is Resource.Success -> httpResult

                is Resource.Failure -> {
                    // Converts the transport error into the app's error type so observers get a
                    // uniform Resource.Failure.
                    val error = httpResult.error.toError()
                    Resource.Failure(error)
                }
            }
            postResult(liveData, apiResult)
        }
        return liveData
    }

    /**
     * Posts only when the request succeeds and the response carries data; on failure or a null
     * payload nothing is posted, so observers receive no value at all.
     */
    fun loadSuperAdminPenalty() : LiveData<PunishmentStateInfo> {
        val liveData = MutableEventLiveData<PunishmentStateInfo>()
        viewModelScope.launch {
            val result = superAdminHttpService.fetchPenalty().toResource()
            if (result is Resource.Success) {
                result.data.data?.let {
                    postResult(liveData, it)
                }
            }
        }
        return liveData
    }

    /**
     * Follows the same upload-then-request flow as penalizeRoom, using the same caches.
     * canPenalize chooses between a real punishment and a report of the user.
     */
    fun penalizeUser(
        uid: Long,
        operations: List<PunishmentOperationType>,
        reason: PunishmentReasonType,
        evidencePictures: List<String>,
        evidenceVideos: List<String>,
        canPenalize: Boolean
    ): LiveData<Resource<ApiResponse<Any>>> {
        val liveData = MutableEventLiveData<Resource<ApiResponse<Any>>>()
        viewModelScope.launch {
            // Shares the uploaded-path caches with penalizeRoom, so evidence already uploaded for
            // a room penalty is not uploaded again here.
            val picturesToUpload = evidencePictures.filter { !uploadedPictures.contains(it) }
            val pictureUploads = picturesToUpload.map {
                async {
                    val uploadFile =
                        UploadFile.LocalFile(it, UploadFile.FileType.IMAGE, compress = true)
                    App.instance.getOssService().suspendUploadFile(uploadFile).toResource()
                }
            }
            val videosToUpload = evidenceVideos.filter { !uploadedVideos.contains(it) }
            val vodeoUploads = videosToUpload.map {
                async {
                    val uploadFile =
                        UploadFile.LocalFile(it, UploadFile.FileType.VIDEO, compress = true)
                    App.instance.getOssService().suspendUploadFile(uploadFile).toResource()
                }
            }

            // Pictures are awaited before videos, but both groups were already running; the wait
            // ends when the slower group finishes.
            val pictureUploadResults = pictureUploads.awaitAll()
            var pictureUploadSuccessNum = 0
            for ((idx, result) in pictureUploadResults.withIndex()) {
                val key = picturesToUpload[idx]
                when (result) {
                    is Resource.Success -> {
                        pictureUploadSuccessNum += 1
                        uploadedPictures[key] = result.data
                    }
                    else -> result
                }
            }

            val videoUploadResults = vodeoUploads.awaitAll()
            var videoUploadSuccessNum = 0
            for ((idx, result) in videoUploadResults.withIndex()) {
                val key = videosToUpload[idx]
                when (result) {
                    is Resource.Success -> {
                        videoUploadSuccessNum += 1
                        uploadedVideos[key] = result.data
                    }
                    else -> result
                }
            }

            // As in penalizeRoom, any failed upload aborts before the request and posts the
            // generic upload error; successful uploads stay cached for a retry.
            if (picturesToUpload.size != pictureUploadSuccessNum) {
                return@launch postResult(liveData, Resource.Failure(SuperAdminPenalizeUserUploadResourceError()))
            }
            if (videosToUpload.size != videoUploadSuccessNum) {
                return@launch postResult(liveData, Resource.Failure(SuperAdminPenalizeUserUploadResourceError()))
            }
            val evidenceImages = evidencePictures.map { uploadedPictures[it] }.toJson() ?: ""
            val evidenceVideo = evidenceVideos.map { uploadedVideos[it] }.toJson() ?: ""

            // 发起网络请求，并处理结果
            val httpResult = if (!canPenalize) {
                superAdminHttpService.reportUser(
                    ReportRequest(
                        invitationCode = "",
                        evidence = evidenceImages,
                        reason = reason.type.toString(),
                        reportType = ReportType.OTHER.value,
                        uid = uid,
                        evidenceVideo = evidenceVideo
                    )
                ).toResource()
            } else {
                // With penalize rights the chosen operations are sent as strings along with the
                // operator id, matching the room request's field layout.
                superAdminHttpService.penalizeUser(
                    PunishmentUserRequest(
                        uid,
                        punishments = operations.map { it.type.toString() },
                        reason = reason.type,
                        evidenceImages = evidenceImages,
                        evidenceVideo = evidenceVideo,
                        operatorUid
                    )
                ).toResource()
            }
            // 通用日志
            Logger.debug("tag_super_admin_user_penalty", "penalizeUser(canPenalize:${canPenalize})", httpResult)

            // 处理结果
            when (httpResult) {
                is Resource.Success -> {
                    // Successful responses are passed through unchanged, including the ApiResponse
                    // wrapper, so the caller inspects its contents.
                    val result = httpResult
                    postResult(liveData, result)
                }

                is Resource.Failure -> {
                    // Failures are rewrapped with the converted error, as in penalizeRoom, so both
                    // branches post the same Resource type.
                    val error = httpResult.error.toError()
                    val result = Resource.Failure(error)
                    postResult(liveData, result)
                }
            }
        }

        return liveData
    }

    /**
     * Stores the id for later punishment requests; calls already in flight read the field when
     * they build their request, so a later call can still affect them.
     */
    fun setOperatorUid(operatorUid: Long) {
        this.operatorUid = operatorUid
    }
}

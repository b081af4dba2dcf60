/*
 * Loads party-activity data through partyActivityManager and publishes each outcome to the UI as a
 * Resource on LiveData, with every request launched in viewModelScope. The four loaders post into
 * the long-lived fields below, and they turn a Success whose inner payload is null into a Failure
 * carrying DownloadError. The action methods each create a new MutableEventLiveData per call and
 * return it, so the caller must observe that returned object to see the outcome. Image upload
 * compresses the cover and banner, uploads both in parallel, and reports only the uploads that
 * succeeded.
 */
package com.lanlatix.weparty.party.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.imageselect.util.compressImage
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.party.data.PartyActivityConfigInfo
import party.activity.PartyActivitySubscribeInfo as PartyActivityDetail
import com.lanlatix.weparty.party.data.PartyActivityErrors
import party.activity.PartyActivityListRes as PartyActivityListData
import party.activity.PartyActivityOfficialConfigRes as PartyActivityOfficialConfig
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import com.lanlatix.weparty.party.manager.partyActivityManager
import androidx.lifecycle.viewModelScope
import resource.toResource
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import log.Logger
import resource.DownloadError
import resource.Resource

class PartyViewModel : BaseViewModel(), PartyViewModelApi {

    /**
     * Latest overview list. Within this class it is written only by getPartyActivityList, so
     * observers see nothing until that method has run at least once.
     */
    val partyActivityLiveData = MutableLiveData<Resource<PartyActivityListData>> ()

    /**
     * Written only by getPartyActivityDetail; a later call for another activityId replaces the
     * earlier value.
     */
    val partyActivityDetailLiveData = MutableLiveData<Resource<PartyActivityDetail>> ()

    /**
     * Written only by getRoomPartyActivity, which this class implements for PartyViewModelApi.
     */
    override val roomPartyActivityLiveData = MutableLiveData<Resource<PartyActivityStatusInfo>> ()

    /**
     * Written only by getPreviewList.
     */
    val previewListLiveData = MutableLiveData<Resource<List<PartyActivityStatusInfo>>> ()

    /**
     * Fetches the activity status for the room owned by roomOwner and posts it to
     * roomPartyActivityLiveData instead of returning a value.
     */
    override fun getRoomPartyActivity(roomOwner: Long) {
        viewModelScope.launch {
            when (val result = partyActivityManager.getPartyActivityStatus(roomOwner)) {
                is Resource.Success -> {
                    // The manager's success value wraps the real payload in a second data field,
                    // which can be null.
                    val data = result.data.data
                    if (data != null) {
                        roomPartyActivityLiveData.postLiveDataValue(Resource.Success(data))
                    } else {
                        // A success with no payload is still a failure to the UI, so observers get
                        // one kind of error here rather than having to check for a null Success.
                        roomPartyActivityLiveData.postLiveDataValue(Resource.Failure(DownloadError()))
                    }
                }
                is Resource.Failure -> {
                    // Manager failures are forwarded unchanged, keeping their original error.
                    roomPartyActivityLiveData.postLiveDataValue(result)
                }
            }
        }
    }

    /**
     * The returned LiveData carries true on success; whatever data the manager returned is
     * dropped.
     */
    fun createPartyActivity(configInfo: PartyActivityConfigInfo): LiveData<Resource<Boolean>> {
        val result = MutableEventLiveData<Resource<Boolean>>()
        viewModelScope.launch {
            when (val resource = partyActivityManager.createPartyActivity(configInfo)) {
                is Resource.Success -> result.postLiveDataValue(Resource.Success(true))
                is Resource.Failure -> result.postLiveDataValue(Resource.Failure(PartyActivityErrors.wrap(resource.error, true)))
            }
        }
        return result
    }

    /**
     * Closing is done through deletePartyActivity. A failure is passed through as it is, without
     * PartyActivityErrors wrapping.
     */
    fun closePartyActivity(activityId: Long): LiveData<Resource<Boolean>> {
        val result = MutableEventLiveData<Resource<Boolean>>()
        viewModelScope.launch {
            when (val resource = partyActivityManager.deletePartyActivity(activityId)) {
                is Resource.Success -> result.postLiveDataValue(Resource.Success(true))
                is Resource.Failure -> result.postLiveDataValue(resource)
            }
        }
        return result
    }

    fun editPartyActivity(activityId: Long, configInfo: PartyActivityConfigInfo): LiveData<Resource<Boolean>> {
        val result = MutableEventLiveData<Resource<Boolean>>()
        viewModelScope.launch {
            // Failures here go through PartyActivityErrors.wrap with only the error argument.
            when (val resource = partyActivityManager.updatePartyActivityConfig(activityId, configInfo)) {
                is Resource.Success -> result.postLiveDataValue(Resource.Success(true))
                is Resource.Failure -> result.postLiveDataValue(Resource.Failure(PartyActivityErrors.wrap(resource.error)))
            }
        }
        return result
    }

    fun getPartyActivityList() {
        viewModelScope.launch {
            // Same unwrap-and-null-check pattern as getRoomPartyActivity, posting into
            // partyActivityLiveData.
            when (val result = partyActivityManager.getPartyActivityOverview()) {
                is Resource.Success -> {
                    val data = result.data.data
                    if (data != null) {
                        partyActivityLiveData.postLiveDataValue(Resource.Success(data))
                    } else {
                        partyActivityLiveData.postLiveDataValue(Resource.Failure(DownloadError()))
                    }
                }
                is Resource.Failure -> {
                    partyActivityLiveData.postLiveDataValue(result)
                }
            }
        }
    }

    fun getPartyActivityDetail(activityId: Long) {
        viewModelScope.launch {
            // Same pattern as the other loaders, posting into partyActivityDetailLiveData.
            when (val result = partyActivityManager.getPartyActivityDetail((activityId))) {
                is Resource.Success -> {
                    val data = result.data.data
                    if (data != null) {
                        partyActivityDetailLiveData.postLiveDataValue(Resource.Success(data))
                    } else {
                        partyActivityDetailLiveData.postLiveDataValue(Resource.Failure(DownloadError()))
                    }
                }
                is Resource.Failure -> {
                    partyActivityDetailLiveData.postLiveDataValue(result)
                }
            }
        }
    }

    /**
     * The cache flag is handed straight to the manager. Unlike the loaders, the success value is
     * reposted without unwrapping an inner data field.
     */
    fun getPartyActivityOfficialConfig(cache: Boolean): LiveData<Resource<PartyActivityOfficialConfig>> {
        val result = MutableEventLiveData<Resource<PartyActivityOfficialConfig>>()
        viewModelScope.launch {
            when (val resource = partyActivityManager.getPartyActivityOfficialConfig(cache)) {
                is Resource.Success -> result.postLiveDataValue(Resource.Success(resource.data))
                is Resource.Failure -> result.postLiveDataValue(resource)
            }
        }
        return result
    }

    /**
     * The subscribe flag is passed to updatePartyActivityStatus unchanged, so the same method both
     * subscribes and unsubscribes.
     */
    fun subscribePartyActivity(activityId: Long, subscribe: Boolean): LiveData<Resource<Boolean>> {
        val result = MutableEventLiveData<Resource<Boolean>>()
        viewModelScope.launch {
            when (val resource = partyActivityManager.updatePartyActivityStatus(activityId, subscribe)) {
                is Resource.Success -> result.postLiveDataValue(Resource.Success(true))
                is Resource.Failure -> result.postLiveDataValue(resource)
            }
        }
        return result
    }

    fun getPreviewList(num: Int) {
        viewModelScope.launch {
            // num is passed through to getPartyActivityStatusList unchanged; an empty list still
            // counts as success here, because only a null payload becomes a failure.
            when (val result = partyActivityManager.getPartyActivityStatusList(num)) {
                is Resource.Success -> {
                    val data = result.data.data
                    if (data != null) {
                        previewListLiveData.postLiveDataValue(Resource.Success(data))
                    } else {
                        previewListLiveData.postLiveDataValue(Resource.Failure(DownloadError()))
                    }
                }
                is Resource.Failure -> {
                    previewListLiveData.postLiveDataValue(result)
                }
            }
        }
    }

    /**
     * Banner and cover uploads differ only in the second size argument given to compressImage (240
     * here, 304 for the cover) and in their log text.
     */
    private suspend fun uploadPartyBanner(filePath: String): Resource<String> {
        val compress = compressImage(filePath, 702, 240, 100, 50)
        if (compress is Resource.Failure) {
            Logger.error("tag_party_activity", "uploadPartyBanner, compress failed, filePath:$filePath", compress)
            return compress
        }
        // The cast is valid because the failure case has already returned, and Success is the only
        // other branch that the when statements in this class handle.
        val compressed = (compress as Resource.Success).data.path
        val ossService = App.instance.getOssService()
        val uploadFile = UploadFile.LocalFile(
            compressed,
            UploadFile.FileType.IMAGE,
            public = true,
            compress = false,
            deleteAfterUploaded = filePath != compressed
        )
        // The String in a successful result is what uploadPartyImage pairs with the local path.
        val result = ossService.suspendUploadFile(uploadFile).toResource()
        if (result is Resource.Failure) {
            Logger.error("tag_party_activity", "uploadPartyBanner, upload failed, filePath:$filePath", result)
        }
        return result
    }

    private suspend fun uploadPartyCover(filePath: String): Resource<String> {
        val compress = compressImage(filePath, 702, 304, 100, 50)
        if (compress is Resource.Failure) {
            Logger.error("tag_party_activity", "uploadPartyCover, compress failed, filePath:$filePath", compress)
            return compress
        }
        val compressed = (compress as Resource.Success).data.path
        val ossService = App.instance.getOssService()
        val uploadFile = UploadFile.LocalFile(
            compressed,
            UploadFile.FileType.IMAGE,
            public = true,
            compress = false,
            deleteAfterUploaded = filePath != compressed
        )
        val result = ossService.suspendUploadFile(uploadFile).toResource()
        if (result is Resource.Failure) {
            Logger.error("tag_party_activity", "uploadPartyCover, upload failed, filePath:$filePath", result)
        }
        return result
    }

    /**
     * Starts both uploads at once with async. A null path skips that image. Only successful
     * uploads appear in the posted list, as (local path, uploaded value) pairs, and failures are
     * only logged. For example, if the cover succeeds and the banner fails, the list holds one
     * pair for the cover, and if both paths are null an empty list is posted.
     */
    fun uploadPartyImage(coverFilePath: String?, bannerFilePath: String?): LiveData<List<Pair<String, String>>> {
        val liveData = MutableEventLiveData<List<Pair<String, String>>>()
        viewModelScope.launch {
            val deferredCover = coverFilePath?.let { async { uploadPartyCover(it) } }
            val deferredBanner = bannerFilePath?.let { async { uploadPartyBanner(it) } }

            // Awaiting the cover first does not delay the banner, because both jobs were started
            // before either await.
            val coverResult = deferredCover?.await()
            val bannerResult = deferredBanner?.await()

            val successList = mutableListOf<Pair<String, String>>()
            // Testing the path as well as the result gives a non-null String for the pair's first
            // value.
            if (coverFilePath != null && coverResult is Resource.Success) {
                successList += Pair(coverFilePath, coverResult.data)
            }
            if (bannerFilePath != null && bannerResult is Resource.Success) {
                successList += Pair(bannerFilePath, bannerResult.data)
            }
            liveData.postLiveDataValue(successList)
        }
        return liveData
    }
}

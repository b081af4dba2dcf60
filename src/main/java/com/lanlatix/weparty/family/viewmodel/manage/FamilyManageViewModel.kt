/*
 * Backs the family management screens. It keeps the member-count and join-mode settings in
 * LiveData, and each action returns a new event LiveData that receives that action's single
 * result. Each action launches in viewModelScope, converts the response with toResource, and posts
 * the outcome. createFamily and updateFamily share a cache of uploaded cover URLs, and both read
 * the current joinMode and memberCount, so the setters need to run before either is called. A page
 * counter tracks paging through join applications.
 */
package com.lanlatix.weparty.family.viewmodel.manage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.frame.oss.data.UploadFile
import com.lanlatix.frame.util.FileUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.error.CommonUploadResourceError
import com.lanlatix.weparty.family.data.FamilyJoinMode
import com.lanlatix.weparty.module.family.data.FamilyReviewOp
import com.lanlatix.weparty.family.manager.getFamilyManager
import com.lanlatix.weparty.module.family.data.FamilyInfo
import familydata.FamilyJoinApply
import http.FamilyHttpService
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import resource.Resource
import resource.toResource

class FamilyManageViewModel : BaseViewModel() {

    /**
     * Lazy, so the service is looked up on the first request rather than when the ViewModel is
     * built.
     */
    private val familyHttpService: FamilyHttpService by lazy {
        App.instance.getNetworkService().getService(FamilyHttpService::class.java)
    }

    val memberCountLiveData: LiveData<Int> = MutableLiveData()
    /**
     * Yields 0 until a count is set. This value is sent along with both createFamily and
     * updateFamily.
     */
    val memberCount: Int get() = memberCountLiveData.value ?: 0
    fun setMemberCount(count: Int) {
        postLiveData(memberCountLiveData, count)
    }

    var joinModeLiveData: LiveData<FamilyJoinMode> = MutableLiveData()
        private set
    /**
     * Falls back to FREE_JOIN when no mode has been set. It is sent with create and update
     * requests.
     */
    val joinMode: FamilyJoinMode get() = joinModeLiveData.value ?: FamilyJoinMode.FREE_JOIN
    fun setJoinMode(model: FamilyJoinMode) {
        postLiveData(joinModeLiveData, model)
    }

    /**
     * Holds the next page to request. It starts at 1 and nothing in this class resets it.
     */
    private var page: Int = 1
    fun getApplyJoinFamilyRecords(): LiveData<List<FamilyJoinApply>> {
        val liveData = MutableEventLiveData<List<FamilyJoinApply>>()
        viewModelScope.launch {
            // Each call creates its own LiveData. A failure posts an empty list, which looks the
            // same to callers as a page with no records.
            when (val resp = familyHttpService.getApplyJoinRecords(page).toResource()) {
                is Resource.Success -> {
                    // The page advances only on success, so after a failed load the next call asks
                    // for the same page again.
                    page++
                    postLiveData(liveData, resp.value.data?.list ?: ArrayList())
                }
                is Resource.Failure -> {
                    postLiveData(liveData, ArrayList<FamilyJoinApply>())
                }
            }
        }
        return liveData
    }

    fun removeMember(uid: Long): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        viewModelScope.launch {
            // The success payload is dropped and replaced with a bare Any. A failure is passed
            // through unchanged.
            val result = when (val resp = familyHttpService.removeMember(uid).toResource()) {
                is Resource.Success -> Resource.Success(Any())
                is Resource.Failure -> resp
            }
            postLiveData(liveData, result)
        }
        return liveData
    }

    /**
     * 处理家族加入申请
     */
    fun review(id: Int, op: FamilyReviewOp): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        viewModelScope.launch {
            val result = getFamilyManager().review(id, op).toResource()
            postLiveData(liveData, result)
        }
        return liveData
    }

    /**
     * 加入家族
     */
    fun joinFamily(familyId: Long): LiveData<Resource<FamilyInfo>> {
        val liveData = MutableEventLiveData<Resource<FamilyInfo>>()
        viewModelScope.launch {
            val result = getFamilyManager().joinFamily(familyId).toResource()
            postLiveData(liveData, result)
        }
        return liveData
    }

    /**
     * 离开家族
     */
    fun leaveFamily(familyId: Long): LiveData<Resource<Any>> {
        val liveData = MutableEventLiveData<Resource<Any>>()
        viewModelScope.launch {
            val result = getFamilyManager().leaveFamily(familyId).toResource()
            postLiveData(liveData, result)
        }
        return liveData
    }

    // Uploaded cover urls, keyed by local cover path
    private val uploadedCoverUrls = HashMap<String, String>()

    /**
     * 创建家族
     */
    fun createFamily(coverPath: String, name: String, tag: String, announcement: String): LiveData<Resource<FamilyInfo>> {
        val liveData = MutableEventLiveData<Resource<FamilyInfo>>()
        viewModelScope.launch {
            // Looks the cover up by local path. For example, the first submit with /a.jpg uploads
            // it and stores the URL. A retry after createFamily fails reuses that URL without
            // uploading again.
            val cover = uploadedCoverUrls[coverPath]
            val icon = if (cover.isNullOrEmpty()) {
                val result = App.instance.getOssService().suspendUploadFile(UploadFile.LocalFile(coverPath, UploadFile.FileType.IMAGE, compress = true)).toResource()
                if (result is Resource.Failure) {
                    // Any upload error is reported as CommonUploadResourceError. return@launch
                    // then stops the coroutine before the family is created.
                    postLiveData(liveData, Resource.Failure(CommonUploadResourceError()))
                    return@launch
                }
                // Only Success can reach this point, because the Failure branch has already
                // returned.
                val url = (result as Resource.Success<String>).value
                uploadedCoverUrls[coverPath] = url
                url
            } else {
                cover
            }
            // joinMode and memberCount are read at this moment, so later setter calls do not
            // change this request.
            val result = getFamilyManager().createFamily(icon, name, tag, announcement, joinMode, memberCount).toResource()
            postLiveData(liveData, result)
        }
        return liveData
    }

    /**
     * 更新家族
     */
    fun updateFamily(coverPath: String?, name: String?, announcement: String?): LiveData<Resource<FamilyInfo>> {
        val liveData = MutableEventLiveData<Resource<FamilyInfo>>()
        viewModelScope.launch {
            // A null or empty path leaves icon null, so no cover is uploaded. A null name or
            // announcement is also passed through as null.
            val icon = if (coverPath.isNullOrEmpty()) {
                null
            } else {
                val cover = uploadedCoverUrls[coverPath]
                if (cover.isNullOrEmpty()) {
                    val result = App.instance.getOssService().suspendUploadFile(UploadFile.LocalFile(coverPath, UploadFile.FileType.IMAGE, compress = true)).toResource()
                    if (result is Resource.Failure) {
                        postLiveData(liveData, Resource.Failure(CommonUploadResourceError()))
                        return@launch
                    }
                    val url = (result as Resource.Success<String>).value
                    uploadedCoverUrls[coverPath] = url
                    url
                } else {
                    cover
                }
            }
            val result = getFamilyManager().updateFamily(icon, name, announcement, joinMode, memberCount).toResource()
            postLiveData(liveData, result)
        }
        return liveData
    }

    fun clearFiles(filePaths: List<String>) {
        // Runs on a standalone scope rather than viewModelScope, so deletion is not cancelled when
        // the ViewModel is cleared. The caller gets no signal when it finishes.
        CoroutineScope(Dispatcher.WENEXT_THREAD_POOL).launch {
            filePaths.forEach {
                FileUtils.deleteRecursively(it)
            }
        }
    }
}

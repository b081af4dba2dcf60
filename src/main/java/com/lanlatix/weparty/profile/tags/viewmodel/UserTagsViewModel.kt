/*
 * Loads and saves a user's tags through ProfileHttpService inside viewModelScope, turning each
 * reply into a Resource posted to a LiveData. Both load paths and the save path reduce the label
 * classes to the selected labels and post them, paired with a uid, to selectedLabelsLiveData;
 * saving also signals tagsUpdateLiveData. Results arrive asynchronously, so callers observe the
 * LiveData instead of reading a value at once.
 */
package com.lanlatix.weparty.profile.tags.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.base.CommonDataNullError
import com.lanlatix.frame.data.json.toJson
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.profile.tags.stat.UserTagsStatEvent
import com.lanlatix.weparty.profile.viewmodel.UserTagsViewModel2
import kotlinx.coroutines.launch
import logging.Logger
import resource.toResource
import service.ProfileHttpService
import user.label.SetUserLabelReq as UserTagsRequest
import resource.Resource
import user.label.UserLabel
import user.label.UserLabelClass

class UserTagsViewModel : BaseViewModel(), UserTagsViewModel2 {

    /**
     * Carries a uid with that user's selected labels, posted on every successful load or save; for
     * saves the uid is ProfileManager.myUid().
     */
    override val selectedLabelsLiveData: LiveData<Pair<Long, List<UserLabel>>> = MutableLiveData()

    /**
     * Posted a fresh Any() after each successful save, so it acts only as a signal.
     */
    val tagsUpdateLiveData: LiveData<Any> = MutableLiveData()

    private val profileHttpService by lazy {
        App.instance.getNetworkService().getSocketService(ProfileHttpService::class.java)
    }

    override fun getUserAllTags(uid: Long): LiveData<Resource<List<UserLabelClass>>> {
        // A new MutableEventLiveData per call, so each caller sees only its own request's result.
        val resourceLiveData = MutableEventLiveData<Resource<List<UserLabelClass>>>()
        viewModelScope.launch {
            val result = profileHttpService.getUserTags(uid).toResource()
            Logger.logResult("tag_profile_tags", "getUserAllTags", result)
            val tags = if (result is Resource.Success) {
                // A success whose data is null becomes a CommonDataNullError failure and the
                // coroutine returns early, leaving selectedLabelsLiveData unchanged.
                val labelClasses = result.data.data?.labelClasses ?: run {
                    postLiveDataValue(resourceLiveData, Resource.Failure(CommonDataNullError()))
                    return@launch
                }
                postLiveDataValue(selectedLabelsLiveData, uid to getSelectLabels(labelClasses))
                Resource.Success(labelClasses)
            } else result as Resource.Failure
            postLiveDataValue(resourceLiveData, tags)
        }
        return resourceLiveData
    }

    fun setUserTags(tags: Map<Long, List<Long>>): LiveData<Resource<List<UserLabel>>> {
        val resourceLiveData = MutableLiveData<Resource<List<UserLabel>>>()
        viewModelScope.launch {
            // The stat event carrying the requested class-to-label-id map as JSON is sent before
            // the request, so it is recorded whether or not the save succeeds.
            val event = UserTagsStatEvent(UserTagsStatEvent.Action.SET)
            event.tags.setValue(tags.toJson())
            event.send()
            val result = profileHttpService.setUserTags(UserTagsRequest(tags)).toResource()
            Logger.logResult("tag_profile_tags", "setUserTags", result)
            val selectedTags = if (result is Resource.Success) {
                val labelClasses = result.data.data!!.labelClasses
                val selectLabels = getSelectLabels(labelClasses)
                postLiveDataValue(
                    selectedLabelsLiveData,
                    ProfileManager.myUid() to selectLabels
                )
                postLiveDataValue(tagsUpdateLiveData, Any())
                Resource.Success(selectLabels)
            } else result as Resource.Failure
            postLiveDataValue(resourceLiveData, selectedTags)
        }
        return resourceLiveData
    }

    /**
     * Same request as getUserAllTags, but posts only the selected labels into the caller's
     * LiveData.
     */
    fun getUserSelectTags(
        uid: Long,
        liveData: LiveData<Resource<List<UserLabel>>>
    ) {
        viewModelScope.launch {
            val result = profileHttpService.getUserTags(uid).toResource()
            Logger.logResult("tag_profile_tags", "getUserAllTags", result)
            val tags = if (result is Resource.Success) {
                val labelClasses = result.data.data?.labelClasses ?: run {
                    postLiveDataValue(liveData, Resource.Failure(CommonDataNullError()))
                    return@launch
                }
                val selectLabels = getSelectLabels(labelClasses)
                postLiveDataValue(selectedLabelsLiveData, uid to selectLabels)
                Resource.Success(selectLabels)
            } else result as Resource.Failure
            postLiveDataValue(liveData, tags)
        }
    }

    // Collects, over all label classes, the tags whose ids are among the class's selected ids.
    private fun getSelectLabels(labelClasses: List<UserLabelClass>): List<UserLabel> {
        // For a class with labels 1, 2, 3 and selectLabels [3, 1], labels 1 and 3 are kept in
        // label order; classes follow list order.
        return labelClasses.asSequence().flatMap {
            it.labels.filter { item -> it.selectLabels.contains(item.labelId) }
        }.toList()
    }
}

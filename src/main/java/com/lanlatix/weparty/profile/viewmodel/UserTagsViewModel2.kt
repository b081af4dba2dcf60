package com.lanlatix.weparty.profile.viewmodel

import androidx.lifecycle.LiveData
import resource.Resource
import user.label.UserLabel
import user.label.UserLabelClass

/**
 * The user tags view model as other screens see it: the tags chosen (with whose they are) and all label classes of a
 * user.
 */
interface UserTagsViewModel2 {
    val selectedLabelsLiveData: LiveData<Pair<Long, List<UserLabel>>>

    fun getUserAllTags(uid: Long): LiveData<Resource<List<UserLabelClass>>>
}

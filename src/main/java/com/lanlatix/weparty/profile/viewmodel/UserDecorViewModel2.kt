package com.lanlatix.weparty.profile.viewmodel

import androidx.lifecycle.LiveData
import app.decor.DecorItem
import com.lanlatix.frame.mvvm.livedata.EventLiveData
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import resource.Resource

/**
 * A screen's view of users' decors (UserDecorViewModel): the changed decors as the decor manager reports them, one
 * user's or several users' decor of a type, and setting the signed-in user's config of a type.
 */
interface UserDecorViewModel2 {
    fun getDecorLiveData(): EventLiveData<Map<Long, Map<DecorType, DecorItem>>>

    fun getDecor(uid: Long, decorType: DecorType, cache: Boolean): LiveData<Resource<DecorItem>>

    fun getBatchDecor(uidSet: Set<Long>, decorType: DecorType, cache: Boolean): LiveData<Resource<Map<Long, DecorItem>>>

    fun updateUserConfig(configType: DecorType, configValue: String): LiveData<Resource<DecorItem>>

    /** The room's seats name the changed decors so. */
    fun decorChangeLiveData(): EventLiveData<Map<Long, Map<DecorType, DecorItem>>> = getDecorLiveData()

    /** The room's seats name one user's decor so. */
    fun getDecorLiveData(uid: Long, decorType: DecorType, cache: Boolean): LiveData<Resource<DecorItem>> =
        getDecor(uid, decorType, cache)
}

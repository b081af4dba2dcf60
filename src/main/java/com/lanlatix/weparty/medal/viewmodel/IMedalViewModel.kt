package com.lanlatix.weparty.medal.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.lanlatix.weparty.medal.view.MedalItem
import com.lanlatix.weparty.medal.view.ProfileMedalData
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * A screen's view of medals (MedalViewModel): the medal being looked at, and a user's profile medal row, by the
 * user's info or by VIP level, medal ids and levels. Lists of users show the row's medals only.
 */
interface IMedalViewModel {
    val currentMedalLiveData: LiveData<MedalData>

    fun setCurrentMedal(medalData: MedalData)

    fun getUserProfileMedalList(vipLevel: Int, medalIds: List<Long>?, medalLevels: Map<Long, Int>?): LiveData<List<ProfileMedalData>?>

    fun getUserProfileMedalList(userInfo: UserInfo): LiveData<List<ProfileMedalData>?>

    /** The medals of a user's row, for a list of users. */
    fun getMedalsLiveData(userInfo: UserInfo): LiveData<List<MedalItem>?> =
        getUserProfileMedalList(userInfo).map { list -> list?.filterIsInstance<MedalItem>() }

    fun getMedalsForUser(userInfo: UserInfo): LiveData<List<MedalItem>?> = getMedalsLiveData(userInfo)

    /** The medals of a room member's row, for a list of members. */
    fun getMemberMedalsLiveData(vipLevel: Int, medalIds: List<Long>?, medalLevels: Map<Long, Int>?): LiveData<List<MedalItem>?> =
        getUserProfileMedalList(vipLevel, medalIds, medalLevels).map { list -> list?.filterIsInstance<MedalItem>() }

    fun getMedalsByLevel(vipLevel: Int, medalIds: List<Long>?, medalLevels: Map<Long, Int>?): LiveData<List<MedalItem>?> =
        getMemberMedalsLiveData(vipLevel, medalIds, medalLevels)
}

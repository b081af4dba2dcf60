/*
 * Declares the medal feature's service contract: single and batched medal lookups by id, a network
 * fetch of a user's medals wrapped in Result2, a lifecycle-bound repository for observing medals,
 * builders of MedalBase lists, and UI hooks for the entry view and item clicks. MedalModule
 * implements it by forwarding to a service.
 */
package com.lanlatix.weparty.module.medal

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import app.medal.repository.MedalRepository
import app.socket.ApiResponse
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.module.medal.view.MedalProfileView
import com.lanlatix.weparty.module.profile.data.UserInfo
import medal.MedalBase
import medal.MedalView

interface IMedalService : ServiceHolder<IMedalService> {
    fun getMedalEntry(context: Context): MedalView?
    fun init()
    fun createItemClickListener(fm: FragmentManager): MedalProfileView.OnItemClickListener
    suspend fun getMedal(medalId: Long) : MedalData?
    suspend fun getMedals(ids: List<Long>): Map<Long, MedalData>
    suspend fun fetchMedals(uid: Long) : Result2<ApiResponse<List<MedalData>>>
    fun observeMedals(owner: LifecycleOwner) : MedalRepository?
    suspend fun getUserMedalBases(info: UserInfo?) : List<MedalBase>
    suspend fun getMedalBases(type: Int, ids: List<Long>?, levels: Map<Long, Int>?): List<MedalBase>
}

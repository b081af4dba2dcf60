package com.lanlatix.weparty.medal

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import app.socket.ApiResponse
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.medal.view.MedalListItem
import com.lanlatix.weparty.medal.view.MedalProfileView
import com.lanlatix.weparty.medal.view.MedalView2
import com.lanlatix.weparty.medal.viewmodel.MedalViewModel2
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.module.profile.data.UserInfo
import resource.Resource

/**
 * The medal module's service (MedalModule's; MedalServiceImpl): the medal view and its click listener, a user's
 * medals, the medal catalog by id, a user's profile medal row, the medal view model.
 */
interface MedalService : ServiceHolder<MedalService> {
    /** Starts the medal manager (the catalog and the medals just achieved). */
    fun prepare() {}

    fun release() {}

    fun createMedalView(context: Context): MedalView2?

    fun getItemClickListener(fm: FragmentManager): MedalProfileView.OnItemClickListener

    suspend fun fetchUserMedals(uid: Long): Resource<ApiResponse<List<MedalData>>>

    suspend fun getUserProfileMedals(info: UserInfo?): List<MedalListItem>

    suspend fun getMedalsByIds(ids: List<Long>): Map<Long, MedalData>

    /** The profile medal row: the VIP level item (vipLevel > 0), then the medals of medalIds at their levels. */
    suspend fun getMedalItems(vipLevel: Int, medalIds: List<Long>?, medalLevels: Map<Long, Int>?): List<MedalListItem>

    fun createMedalViewModel(owner: ViewModelStoreOwner): MedalViewModel2?
}

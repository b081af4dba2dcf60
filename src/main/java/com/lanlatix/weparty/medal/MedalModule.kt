/*
 * Presents the medal feature as one object that implements MedalService by forwarding every call
 * to getService() from BaseDynamicModule. emptyService supplies an implementation that does no
 * work. It returns null views and view models, empty lists and maps, and a Failure from
 * fetchUserMedals. The functions at the end are extra names for the same calls.
 */
package com.lanlatix.weparty.medal

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import app.socket.ApiResponse
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.medal.view.MedalItem
import com.lanlatix.weparty.medal.view.MedalListItem
import com.lanlatix.weparty.medal.view.MedalProfileView
import com.lanlatix.weparty.medal.view.MedalView2
import com.lanlatix.weparty.medal.viewmodel.MedalViewModel2
import com.lanlatix.weparty.module.profile.data.UserInfo
import resource.Resource

object MedalModule : BaseDynamicModule<MedalService>(MedalService::class), MedalService {
    override fun getFeatureName(): String {
        return "medal"
    }

    /**
     * Every method here returns at once. release does nothing, the click listener ignores clicks,
     * and fetchUserMedals fails with AABModuleNotInitError, so its callers can tell an unready
     * module from a user with no medals.
     */
    override fun emptyService(): MedalService {
        return object : MedalService {
            override fun getService(): MedalService? = null

            override fun createMedalView(context: Context): MedalView2? = null

            /**
             * Created once per empty service and returned for every FragmentManager, since the
             * listener does not use it.
             */
            private val emptyMedalItemClickListener by lazy {
                object : MedalProfileView.OnItemClickListener {
                    override fun onItemClick(medal: MedalItem) = Unit
                }
            }

            override fun getItemClickListener(fm: FragmentManager): MedalProfileView.OnItemClickListener =
                emptyMedalItemClickListener

            override fun release() = Unit

            /**
             * The only method here that reports an error rather than an empty or null result.
             */
            override suspend fun fetchUserMedals(uid: Long): Resource<ApiResponse<List<MedalData>>> {
                return Resource.Failure(AABModuleNotInitError())
            }

            override suspend fun getUserProfileMedals(info: UserInfo?): List<MedalListItem> {
                return emptyList()
            }

            override suspend fun getMedalsByIds(ids: List<Long>): Map<Long, MedalData> {
                return emptyMap()
            }
            override suspend fun getMedalItems(position: Int, equippedMedals: List<Long>?, expireTimes: Map<Long, Int>?): List<MedalListItem> {
                return emptyList()
            }

            override fun createMedalViewModel(owner: ViewModelStoreOwner): MedalViewModel2? {
                return null
            }
        }
    }

    override fun release() {
        // This override and the ones below pass their arguments unchanged to getService(), so
        // their results depend entirely on the service it returns.
        getService().release()
    }

    override fun createMedalView(context: Context): MedalView2? {
        return getService().createMedalView(context)
    }

    override fun getItemClickListener(fm: FragmentManager): MedalProfileView.OnItemClickListener {
        return getService().getItemClickListener(fm)
    }

    override suspend fun fetchUserMedals(uid: Long): Resource<ApiResponse<List<MedalData>>> {
        return getService().fetchUserMedals(uid)
    }

    override suspend fun getUserProfileMedals(info: UserInfo?): List<MedalListItem> {
        return getService().getUserProfileMedals(info)
    }

    override suspend fun getMedalsByIds(ids: List<Long>): Map<Long, MedalData> {
        return getService().getMedalsByIds(ids)
    }

    /**
     * getVipMedalList calls this with a VIP level as position and medal levels as expireTimes, so
     * one service method serves both names.
     */
    override suspend fun getMedalItems(position: Int, equippedMedals: List<Long>?, expireTimes: Map<Long, Int>?): List<MedalListItem> {
        return getService().getMedalItems(position, equippedMedals, expireTimes)
    }

    override fun createMedalViewModel(owner: ViewModelStoreOwner): MedalViewModel2? {
        return getService().createMedalViewModel(owner)
    }

    // The names its callers use.

    suspend fun getVipMedalList(vipLevel: Int, medalIds: List<Long>?, medalLevels: Map<Long, Int>?): List<MedalListItem> =
        getMedalItems(vipLevel, medalIds, medalLevels)

    /**
     * Same result as getUserProfileMedals, under another name.
     */
    suspend fun getUserProfileMedalList(info: UserInfo?): List<MedalListItem> = getUserProfileMedals(info)

    /**
     * medalViewModel and provideMedalViewModel both call createMedalViewModel, so a null from
     * either means no view model, as the empty service returns.
     */
    fun medalViewModel(owner: ViewModelStoreOwner): MedalViewModel2? = createMedalViewModel(owner)

    fun provideMedalViewModel(owner: ViewModelStoreOwner): MedalViewModel2? = createMedalViewModel(owner)

}

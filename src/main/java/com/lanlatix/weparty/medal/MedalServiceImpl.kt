/*
 * Implements MedalService by handing out medal views, a view model, a profile click listener, and
 * data lookups. fetchUserMedals calls the HTTP service directly. getUserProfileMedals passes a
 * UserInfo into getMedalItems, which builds the profile list. That list has an optional VIP level
 * entry first, then one MedalItem per resolvable medal id, filled from MedalModule.getMedalsByIds.
 */
package com.lanlatix.weparty.medal

import resource.Resource
import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.module.medal.data.MedalStatus
import com.lanlatix.weparty.medal.manager.getMedalManager as medalManager
import com.lanlatix.weparty.medal.view.MedalItem
import app.level.getVipMedalRes
import resource.toResource
import com.lanlatix.weparty.medal.view.MedalLevelItem
import com.lanlatix.weparty.medal.view.MedalListItem
import com.lanlatix.weparty.medal.view.MedalProfileView
import com.lanlatix.weparty.medal.view.MedalView
import com.lanlatix.weparty.medal.view.MedalView2
import com.lanlatix.weparty.medal.viewmodel.MedalViewModel
import com.lanlatix.weparty.medal.viewmodel.MedalViewModel2
import com.lanlatix.weparty.module.profile.data.UserInfo
import app.socket.ApiResponse
import api.MedalHttpService
import adapter.MedalProfileAdapter

class MedalServiceImpl : MedalService {
    override fun prepare() {
        medalManager().prepare()
    }

    /**
     * Lazy, so the network service is looked up only on first use.
     */
    val medalHttpService by lazy {
        App.instance.getNetworkService().getService(MedalHttpService::class.java)
    }

    override fun createMedalView(context: Context): MedalView2 {
        return MedalView(context)
    }

    override fun getItemClickListener(fm: FragmentManager): MedalProfileView.OnItemClickListener {
        return MedalProfileAdapter(fm)
    }

    override fun getService(): MedalService {
        return this
    }

    override suspend fun fetchUserMedals(userId: Long): Resource<ApiResponse<List<MedalData>>> {
        // Requests the user's medals with the OWN status and wraps the response as a Resource.
        return medalHttpService.getMedalList(MedalStatus.OWN.status, userId, 1).toResource()
    }

    override suspend fun getUserProfileMedals(info: UserInfo?): List<MedalListItem> {
        // A null user yields an empty list without any lookup.
        return if (info == null) emptyList()
        else getMedalItems(info.vipLevel, info.medalIds, info.medalLevels)
    }

    override fun createMedalViewModel(owner: ViewModelStoreOwner): MedalViewModel2 {
        // ViewModelProvider returns the MedalViewModel already stored for this owner if one
        // exists, so callers with the same owner share it.
        return ViewModelProvider(owner).get(MedalViewModel::class.java)
    }

    override suspend fun getMedalsByIds(ids: List<Long>): Map<Long, MedalData> {
        return medalManager().getMedalDataBy(ids)
    }

    override suspend fun getMedalItems(
        vipLevel: Int,
        medalIds: List<Long>?,
        medalLevels: Map<Long, Int>?
    ): List<MedalListItem> {
        val items = ArrayList<MedalListItem>()
        // The level entry is added only for a positive VIP level with a LevelModule icon entry. A
        // missing VIP medal resource becomes 0.
        if (vipLevel > 0) {
            LevelModule.getLevelIcon(vipLevel)?.let {
                items.add(
                    MedalLevelItem(
                        myLevel = vipLevel,
                        levelIcon = getVipMedalRes(vipLevel) ?: 0,
                        nextLevelName = it.name,
                        nextLevelIcon = it.labelUrl
                    )
                )
            }
        }
        // Without ids, the result is just the optional level entry, or an empty list.
        if (medalIds.isNullOrEmpty()) {
            return items
        }
        val medalMap = MedalModule.getMedalsByIds(medalIds)
        // Keeps the order of medalIds and drops ids with no data. Duplicates repeat, so ids [5, 9,
        // 5] with only 5 found give two items for 5.
        val medalList = medalIds.mapNotNull { medalMap[it] }
        val medalItems = medalList.map {
            // The sub-level comes from the user's per-medal map, defaulting to 0. The same value
            // picks the description text.
            val level = medalLevels?.get(it.medalId) ?: 0
            MedalItem(
                level = it.level,
                subLevel = level,
                name = it.name,
                desc = it.getDescStr(level),
                url = it.url,
                dynamicUrl = it.dynamicUrl
            )
        }
        items.addAll(medalItems)
        return items
    }

}

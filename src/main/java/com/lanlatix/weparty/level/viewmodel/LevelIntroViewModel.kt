/*
 * Builds a fixed list of five level-intro rows from string and drawable resources and emits it
 * through a LiveData. Nothing is emitted until loadIntros is called; getIntroLiveData only exposes
 * the holder.
 */
package com.lanlatix.weparty.level.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.level.R
import kotlinx.coroutines.launch

class LevelIntroViewModel : BaseViewModel() {
    private val introsLiveData = MutableLiveData<List<LevelIntroItem>>()

    fun getIntroLiveData(): MutableLiveData<List<LevelIntroItem>> = introsLiveData

    fun loadIntros() {
        viewModelScope.launch {
            val list = mutableListOf<LevelIntroItem>()
            // Each row gets a title, a second text that may be null, and an icon; the 10 here
            // fills the format argument of the string resource.
            list.add(
                LevelIntroItem(
                    ResourceUtil.getString(R.string.level_cost_coin),
                    ResourceUtil.getString(R.string.level_exp_coin, 10),
                    R.drawable.level_upgrade_send_gift_ic
                )
            )

            list.add(
                LevelIntroItem(
                    ResourceUtil.getString(R.string.level_enter_room),
                    ResourceUtil.getString(R.string.level_exp_day, 20),
                    R.drawable.level_upgrade_enter_room_ic
                )
            )

            // This is the only one of the five rows with no second text, so null is passed
            // instead.
            list.add(
                LevelIntroItem(
                    ResourceUtil.getString(R.string.level_purchase_vip),
                    null,
                    R.drawable.level_upgrade_open_vip_ic
                )
            )

            list.add(
                LevelIntroItem(
                    ResourceUtil.getString(R.string.level_share_room),
                    ResourceUtil.getString(R.string.level_exp_day, 20),
                    R.drawable.level_upgrade_share_room_ic
                )
            )

            list.add(
                LevelIntroItem(
                    ResourceUtil.getString(R.string.level_join_activitys),
                    ResourceUtil.getString(R.string.level_speed_up_upgrade),
                    R.drawable.level_upgrade_activity_ic
                )
            )

            // The list is emitted once, after all five rows are added, so observers never receive
            // a partial list.
            getIntroLiveData().send(list)
        }
    }

    companion object
}

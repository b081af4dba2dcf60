/*
 * Keeps the current user's IM limit settings: three on/off switches and a choice of level limit
 * from 0, 5 or 10. loadImLimit turns all switches on and builds the level options from the user's
 * stored IM level limit decor. setAllowStatus changes one switch in memory only. setLevelLimit
 * saves a level through ProfileManager and, if that succeeds, updates which option is selected.
 */
package com.lanlatix.weparty.userprotect.imlimit.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.livedata.MutableEventLiveData
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import app.decor.ImLevelLimitDecor as IMLevelLimitDecor
import kotlinx.coroutines.launch
import model.LevelItem
import resource.Resource

class ImLimitViewModel : BaseViewModel() {

    private var allowStatus0 = true
    private var allowStatus1 = true
    private var allowStatus2 = true
    val allowLive0 = MutableLiveData<Boolean>()
    val allowLive1 = MutableLiveData<Boolean>()
    val allowLive2 = MutableLiveData<Boolean>()

    private val levelItems = mutableListOf<LevelItem>()
    val levelItemsLive = MutableLiveData<List<LevelItem>>()

    /**
     * 加载IM守护状态
     */
    fun loadImLimit() {
        viewModelScope.launch {
            allowStatus0 = true
            allowLive0.setLiveValue(allowStatus0)
            allowStatus1 = true
            allowLive1.setLiveValue(allowStatus1)
            allowStatus2 = true
            allowLive2.setLiveValue(allowStatus2)

            val uid = ProfileManager.getUid()
            // If the load does not succeed, or the uid or the decor type is missing, the limit
            // falls back to 0. A stored limit of 7 matches none of the three options, so no option
            // is selected.
            val imLevelLimit = ((ProfileManager.loadDecors(setOf(uid), DecorType.IM_LEVEL_LIMIT, false) as? Resource.Success<Map<Long, *>>)?.data?.get(uid) as? IMLevelLimitDecor)?.levelLimit ?: 0
            // Clearing first stops repeated loads from adding the options twice.
            levelItems.clear()
            levelItems.addAll(
                listOf(
                    LevelItem(0, imLevelLimit == 0),
                    LevelItem(5, imLevelLimit == 5),
                    LevelItem(10, imLevelLimit == 10)
                )
            )
            levelItemsLive.setLiveValue(levelItems)
        }
    }

    /**
     * 设置允许状态
     */
    fun setAllowStatus(type: Int, allow: Boolean) {
        viewModelScope.launch {
            when (type) {
                0 -> {
                    // A value equal to the current one returns early, so observers get no repeat.
                    // Any type other than 0, 1 or 2 does nothing.
                    if (allow == allowStatus0) return@launch
                    allowStatus0 = !allowStatus0
                    allowLive0.setLiveValue(allowStatus0)
                }

                1 -> {
                    if (allow == allowStatus1) return@launch
                    allowStatus1 = !allowStatus1
                    allowLive1.setLiveValue(allowStatus1)
                }

                2 -> {
                    if (allow == allowStatus2) return@launch
                    allowStatus2 = !allowStatus2
                    allowLive2.setLiveValue(allowStatus2)
                }
            }
        }
    }

    /**
     * 设置等级
     */
    fun setLevelLimit(level: Int): MutableEventLiveData<Resource<Boolean>> {
        val result = MutableEventLiveData<Resource<Boolean>>()
        viewModelScope.launch {
            // Only Success and Failure are handled, so any other outcome leaves result without a
            // value.
            when (val res = ProfileManager.setLevelLimit(DecorType.IM_LEVEL_LIMIT, level.toString())) {
                is Resource.Success -> {
                    // Only one option stays selected: level 5 selects just that item, and a level
                    // outside 0, 5 and 10 clears every selection.
                    levelItems.forEach {
                        it.selected = it.level == level
                    }
                    levelItemsLive.setLiveValue(levelItems)
                    result.setLiveValue(Resource.Success(true))
                }

                is Resource.Failure -> {
                    result.setLiveValue(res)
                }
            }
        }
        // Returned at once; the result arrives later from the coroutine.
        return result
    }

}

/*
 * Builds the list of medal items for a medal detail screen and tracks which item is selected. It
 * publishes the list, the selected medal's state and the selected index through three observable
 * holders. loadMedalDetail either expands one medal into its sub-levels or sorts a given list of
 * medals by level, then fills the private items list and the selection. chooseMedalLevel later
 * changes the flags on those same item objects and publishes them again, so it needs
 * loadMedalDetail to have filled items first. Both methods do their work in viewModelScope
 * coroutines.
 */
package com.lanlatix.weparty.medal.viewmodel

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.lanlatix.frame.mvvm.livedata.EventLiveDataImpl
import com.lanlatix.frame.mvvm.viewmodel.BaseViewModel
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.module.medal.data.MedalStatus
import kotlinx.coroutines.launch
import medal.MedalItem

/**
 * 勋章详情逻辑处理
 */
class MedalDetailViewModel : BaseViewModel() {

    companion object

    /**
     * 当前选中的勋章
     */
    val selectedMedal = MutableLiveData<MedalDetailState>()

    /**
     * Holds the item objects that chooseMedalLevel later edits in place; each load clears it and
     * fills it again.
     */
    private val items = mutableListOf<MedalItem>()
    val medalItems = MutableLiveData<List<MedalItem>>()

    /**
     * 当前勋章是否是子等级勋章
     */
    private var subLevelMode = false

    /**
     * 当前选中的勋章索引
     */
    private var selectedIndex = -1
    val selectedPosition = EventLiveDataImpl<Int>()

    /**
     * 初始化勋章选中数据，勋章等级只对子勋章起作用
     *
     * @param medalData 需要显示的勋章数据
     * @param medalArray 勋章的等级列表，非子等级时起作用
     */
    fun loadMedalDetail(medalData: MedalData?, medalArray: ArrayList<MedalData>?) {
        // Returns without updating anything if the data is null, or if the level list is null or
        // empty for a medal that is not a sub-level medal; a sub-level medal never reads that list.
        if (medalData == null) return
        if (!medalData.isSubLevelMedal && medalArray.isNullOrEmpty()) return
        viewModelScope.launch {
            val result = if (medalData.isSubLevelMedal) {
                subLevelMode = true
                buildSubLevels(medalData)
            } else {
                subLevelMode = false
                // For this branch the earlier check has already returned on a null list, so the
                // elvis only satisfies nullability.
                buildMedalList(medalData, medalArray ?: return@launch)
            }

            // 处理数据更新
            items.clear()
            items += result.list
            updateLiveData(medalItems, items)


            var selected: MedalItem? = result.selected
            var selectedIndex = result.selectedIndex
            // If no item matched, for example when the user's sub-level is 0 or the medal id is
            // not in the list, the first item is marked selected at index 0. If the list is empty,
            // no selection is published.
            if (selected == null) {
                val first = result.list.firstOrNull()
                if (first != null) {
                    first.selected = true
                    selected = first
                    selectedIndex = 0
                }
            }
            if (selected != null) {
                updateLiveData(
                    this@MedalDetailViewModel.selectedMedal,
                    MedalDetailState(
                        medalData = selected.data,
                        isObtain = selected.data.isObtain()
                    )
                )
                // The local selectedIndex shadows the field, so the qualified name is needed to
                // write the field.
                this@MedalDetailViewModel.selectedIndex = selectedIndex
                updateLiveData(selectedPosition, selectedIndex)
            }
        }
    }

    private fun buildSubLevels(model: MedalData): MedalBuildResult {
        val result = mutableListOf<MedalItem>()
        var selectedIndex = 0
        // Example: subLevel 3 and user sub-level 2 give clones for levels 1 to 3. Levels 1 and 2
        // get OWN, level 3 gets NOT_OBTAIN, and the level-2 item is selected at index 1. A user
        // sub-level outside 1..subLevel leaves selectedItem null.
        val curSubLevel = model.getUserSubLevel()
        var selectedItem: MedalItem? = null

        for (i in 1..model.subLevel) {
            val clone = model.cloneMedal()
            clone.curSubLevel = i
            clone.status =
                if (i <= curSubLevel) MedalStatus.OWN.status else MedalStatus.NOT_OBTAIN.status
            val item = MedalItem(clone).apply {
                selected = i == curSubLevel
                enabled = false
            }
            if (i == curSubLevel) {
                selectedIndex = i - 1
                selectedItem = item
            }
            result += item
        }
        return MedalBuildResult(selectedItem, selectedIndex, result)
    }

    private fun buildMedalList(
        medalData: MedalData,
        levelMedal: ArrayList<MedalData>
    ): MedalBuildResult {
        val result = mutableListOf<MedalItem>()
        var selectedIndex = 0
        var selectedItem: MedalItem? = null
        // Iterates a copy sorted by level, so selectedIndex is a position in sorted order, not in
        // levelMedal. If several entries share the medalId, all of them are flagged selected, but
        // only the last becomes selectedItem.
        for ((index, item) in levelMedal.toList().sortedBy { it.level }.withIndex()) {
            val medalItem = MedalItem(item).apply {
                selected = medalData.medalId == item.medalId
                enabled = false
            }
            if (medalData.medalId == item.medalId) {
                selectedIndex = index
                selectedItem = medalItem
            }
            result += medalItem
        }
        return MedalBuildResult(selectedItem, selectedIndex, result)
    }

    /**
     * 选中勋章等级
     */
    fun chooseMedalLevel(position: Int, item: MedalItem) {
        viewModelScope.launch {
            // Choosing the position that is already selected does nothing. selectedIndex stays -1
            // until a load publishes a selection.
            if (position == selectedIndex) return@launch

            for (it in items) {
                if (subLevelMode) {
                    // All sub-level clones come from one medal, so medalId alone would match every
                    // item; the getUserSubLevel value is compared as well.
                    if (it.data.medalId == item.data.medalId && it.data.getUserSubLevel() == item.data.getUserSubLevel()) {
                        // Only the chosen item becomes enabled; the builders set every item to
                        // disabled, and all other items are reset here.
                        it.selected = true
                        it.enabled = true
                    } else {
                        it.selected = false
                        it.enabled = false
                    }
                } else {
                    if (it.data.medalId == item.data.medalId) {
                        it.selected = true
                        it.enabled = true
                    } else {
                        it.selected = false
                        it.enabled = false
                    }
                }
            }
            updateLiveData(medalItems, items)

            updateLiveData(
                selectedMedal,
                MedalDetailState(
                    medalData = item.data,
                    isObtain = item.data.isObtain()
                )
            )
            selectedIndex = position
            updateLiveData(selectedPosition, selectedIndex)
        }
    }
}

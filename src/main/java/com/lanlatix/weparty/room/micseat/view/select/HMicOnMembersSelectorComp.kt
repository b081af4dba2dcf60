/*
 * Shows a horizontal list of the members on mic seats so the user can tick gift receivers, and
 * sends the selected uid set to the gift view model after every change. onCreate sets up the list
 * and the select-all button, applies any preselected uid, attaches observers and then asks for
 * seat data. Each seat emission rebuilds the rows from selectedUserIds, which is the shared state
 * here. Single-row changes instead flip `checked` on the existing items in place and notify only
 * those positions. The selected gift switches between single-pick mode and toggle mode.
 */
package com.lanlatix.weparty.room.micseat.view.select

import viewext.hide
import viewext.show
import resource.Resource
import app.common.createLazy as lazyValue
import android.graphics.Rect
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.createViewModelLazy
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.gift.viewmodel.GiftViewModel2
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.member.viewmodel.RoomMemberViewModel
import com.lanlatix.weparty.room.micseat.view.select.adapter.MemberSelectItemDiffCallback
import com.lanlatix.weparty.room.micseat.view.select.adapter.MemberSelectItemViewBinder
import com.lanlatix.weparty.room.micseat.viewmodel.RoomSeatViewModel
import com.lanlatix.weparty.room.util.getMicOnMembersOrderByIndex
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import databinding.MicOnMembersSelectorView
import util.isPositive as isValidId
import com.lanlatix.weparty.module.room.data.MicSeatInfo
import listener.RoomMemberActionListener
import memberselect.MemberSelectItem

/**
 * Serves as both the row click listener and the member-info source for each row binder. A
 * preselectedMemberId that passes isValidId limits the list to that one member.
 */
class HMicOnMembersSelectorComp(
    lifecycleOwner: LifecycleOwner,
    private val binding: MicOnMembersSelectorView,
    val preselectedMemberId: Long?
) : ViewComponent(lifecycleOwner), RoomMemberActionListener, MemberSelectListener {

    private val adapter by lazyValue {
        MultiTypeListAdapter<MemberSelectItem>(MemberSelectItemDiffCallback())
    }

    /**
     * Scoped to the activity's store, so seat data is shared with other components of the same
     * activity. The activity must be non-null when this is first read.
     */
    private val seatViewModel by createViewModelLazy(
        RoomSeatViewModel::class,
        { activity!!.viewModelStore },
        { RoomViewModelFactory() }
    )

    /**
     * Uses the component's own store owner when it has one and falls back to the activity.
     */
    private val memberViewModel by createViewModelLazy(
        RoomMemberViewModel::class,
        { (viewModelStoreOwner ?: activity!!).viewModelStore },
        { RoomViewModelFactory() }
    )

    // The activity's, as the send panel's (SendGiftPanelFragment), which sends to the receivers chosen here.
    private val giftViewModel: GiftViewModel2? by lazyValue {
        GiftModule.getGiftViewModel(activity!!)
    }

    /**
     * Other classes can read this but only this class changes it. It holds uids apart from the
     * adapter, so a uid can stay selected after its row disappears.
     */
    var selectedUserIds = HashSet<Long>()
        private set
    /**
     * Holds MODE_DEFAULT's value, so clicks toggle rows until the gift observer sets a mode.
     */
    private var selectMode: Int = -1

    override fun onCreate() {
        super.onCreate()
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.addItemDecoration(MicSeatItemDecoration())
        adapter.register(MemberSelectItem::class.java, MemberSelectItemViewBinder(this, this))
        binding.recyclerView.adapter = adapter

        binding.selectAllBtn.setOnClickListener {
            if (isAllSelected()) {
                clearSelection()
            } else {
                selectAllMembers()
            }
        }
        // This runs before any seat emission, so selectMember finds no rows yet. It only records
        // the uid and sends it to the gift view model.
        if (preselectedMemberId.isValidId()) {
            selectMember(preselectedMemberId!!)
        }
        observeViewModel()
        // The observers are attached first, so the fetched seats reach them.
        requestSeatRefresh()
    }

    private fun observeViewModel() {
        seatViewModel.getMicSeatsInfoLiveData().observe(viewLifecycleOwner) { seatsInfo ->
            val micOnMembersInfo = getMicOnMembersOrderByIndex(seatsInfo)
            if (preselectedMemberId.isValidId()) {
                // The member is shown even when not on mic, because createWithUid builds an entry
                // from the uid alone.
                val target = micOnMembersInfo.firstOrNull { it.uid == preselectedMemberId } ?: MicSeatInfo.createWithUid(preselectedMemberId!!)
                adapter.submitItems(
                    listOf(MemberSelectItem(uid = target.uid, index = target.micIndex, checked = isSelected(target.uid)))
                )
                updateSelectionUi()
                return@observe
            }

            // This runs on every emission while nothing is selected. It picks the first on-mic
            // member who is not the current user, so an emptied selection is filled again by the
            // next seat update that has such a member.
            if (selectedUserIds.isEmpty()) {
                micOnMembersInfo.firstOrNull { it.uid != ProfileManager.uid }?.let {
                    selectedUserIds.add(it.uid)
                }
            }
            // Every emission replaces all rows, and each row's checked flag is read from
            // selectedUserIds, so the selection survives reordering.
            adapter.submitItems(
                micOnMembersInfo.map {
                    MemberSelectItem(it.uid, it.micIndex, isSelected(it.uid))
                }.toMutableList()
            )
            updateSelectionUi()
        }

        giftViewModel?.selectedGiftLive?.observe(viewLifecycleOwner) { giftInfo ->
            if (giftInfo != null && giftInfo.isFreeGift()) {
                setSelectMode(SELECT_MODE_SINGLE)
            } else {
                setSelectMode(MODE_DEFAULT)
            }
        }
    }

    private fun requestSeatRefresh() {
        seatViewModel.fetchMicSeatsInfo(false)
    }

    private fun updateSelectionUi() {
        binding.selectAllBtn.text = ResourceUtil.getString(
            if (isAllSelected()) {
                R.string.commonui_cancel
            } else {
                R.string.common_all
            }
        )
        // Every selection path ends here, so the gift view model always receives the current set.
        giftViewModel?.updateSelectedUids(selectedUserIds)
    }

    private fun isSelected(uid: Long): Boolean {
        return selectedUserIds.contains(uid)
    }

    private fun isAllSelected(): Boolean {
        // Only the counts are compared. For example, 3 rows with 3 selected uids gives true, and
        // no rows with nothing selected gives 0 == 0, also true.
        return selectedUserIds.size == adapter.itemCount
    }

    override fun onMemberClick(selectItem: MemberSelectItem) {
        val memberId = selectItem.uid
        // In single mode a click replaces the whole selection. Otherwise it toggles that one uid.
        if (selectMode == SELECT_MODE_SINGLE) {
            selectSingleMember(memberId)
        } else {
            if (selectedUserIds.contains(memberId)) {
                deselectMember(memberId)
            } else {
                selectMember(memberId)
            }
        }
    }

    private fun selectSingleMember(memberId: Long) {
        selectedUserIds.clear()
        selectedUserIds.add(memberId)
        refreshItemSelection()
        updateSelectionUi()
    }

    private fun selectMember(memberId: Long) {
        selectedUserIds.add(memberId)
        val index = mutableListOf<Int>()
        // The list is not resubmitted. The flag is changed on the existing item objects, and only
        // the matching positions are redrawn.
        adapter.items.forEachIndexed { i, item ->
            (item as? MemberSelectItem)?.let {
                if (it.uid == memberId) {
                    it.checked = true
                    index.add(i)
                }
            }
        }
        index.forEach { adapter.notifyItemChanged(it) }
        updateSelectionUi()
    }

    private fun refreshItemSelection() {
        // Each row's checked flag is reset from the set. The loop below then collects every
        // position whose uid is in the current list, so all shown rows are notified.
        val updatedItems = adapter.currentList.map {
            it.checked = isSelected(it.uid)
            it
        }.toMutableList()
        val changeIndex = mutableListOf<Int>()
        adapter.items.forEachIndexed { index, item ->
            (item as? MemberSelectItem)?.let { memberItem ->
                updatedItems.forEach {
                    if (memberItem.uid == it.uid) {
                        changeIndex.add(index)
                    }
                }
            }
            changeIndex.size
            updatedItems.size
        }
        changeIndex.forEach { adapter.notifyItemChanged(it) }
    }

    private fun deselectMember(memberId: Long) {
        selectedUserIds.remove(memberId)
        val index = mutableListOf<Int>()
        adapter.items.forEachIndexed { i, item ->
            (item as? MemberSelectItem)?.let {
                if (it.uid == memberId) {
                    it.checked = false
                    index.add(i)
                }
            }
        }
        index.forEach { adapter.notifyItemChanged(it) }
        updateSelectionUi()
    }

    private fun selectAllMembers() {
        selectedUserIds.clear()
        // The uids are taken from the rows on screen, so isAllSelected holds afterwards unless two
        // rows share a uid.
        selectedUserIds.addAll(adapter.currentList.map { it.uid }.toSet())
        refreshItemSelection()
        updateSelectionUi()
    }

    private fun setSelectMode(mode: Int) {
        selectMode = mode
        val view = binding.selectAllBtn
        // Entering single mode selects the first member who is not the current user, replacing any
        // earlier multi-selection.
        if (mode == SELECT_MODE_SINGLE) {
            view.show()
            adapter.currentList.firstOrNull { it.uid != ProfileManager.uid }?.let {
                selectSingleMember(it.uid)
            }
        } else {
            view.hide()
        }
    }

    /**
     * Public, and also called by the select-all button when every row is already selected.
     */
    fun clearSelection() {
        selectedUserIds.clear()
        refreshItemSelection()
        updateSelectionUi()
    }

    override fun getMemberInfo(uid: Long, callback: (RoomMember?) -> Unit) {
        // Each call adds a new observer, so the callback can run more than once as the resource
        // changes. It gets null for any result other than Success.
        memberViewModel.getRoomMemberInfo(uid).observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                callback(it.data)
            } else {
                callback(null)
            }
        }
    }

    private class MicSeatItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Adds an 8dp gap to the right of every item, the last one included.
            outRect.right = ScreenUtil.dpToPx(8f)
        }
    }

    companion object {
        /**
         * Equal to selectMode's starting value, so the default mode and the initial state behave
         * the same.
         */
        private const val MODE_DEFAULT = -1
        private const val SELECT_MODE_SINGLE = 1
    }
}

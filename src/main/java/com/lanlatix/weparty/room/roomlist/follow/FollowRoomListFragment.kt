/*
 * Shows followed rooms in a two-column grid with pull-to-refresh and load-more, and shows a single
 * full-width placeholder when there is an error or no rooms. Refresh and load-more call the same
 * view model method, and the shared isRefresh flag tells the list observer whether to replace
 * roomListData or add to it. Clicking a card records the room and its position, then routes to the
 * room screen. A second observer watches the room flow state and reports a success or failure
 * click event when that same room is entered or left, then clears the recorded click.
 */
package com.lanlatix.weparty.room.roomlist.follow

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.room.data.RoomState
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.lanlatix.weparty.room.databinding.FragmentFollowRoomListBinding
import com.lanlatix.weparty.room.roomlist.RoomCardBinder
import com.lanlatix.weparty.room.roomlist.RoomListErrorEmptyBinder
import com.lanlatix.weparty.room.roomlist.RoomListErrorEmptyItem
import com.lanlatix.weparty.room.roomlist.RoomListErrorEmptyType
import com.lanlatix.weparty.room.roomlist.RoomListItemCallback
import com.lanlatix.weparty.room.roomlist.stat.RoomTabStatEvent
import com.lanlatix.weparty.room.roomlist.viewmodel.FollowRoomListViewModel
import com.lanlatix.weparty.room.viewmodel.RoomFlowViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import toast.ToastUtil
import com.lanlatix.weparty.room.roomlist.RoomItem as RoomCardItem
import com.lanlatix.weparty.room.roomlist.RoomListItem
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import resource.Resource

/**
 * Implements RoomCardBinder.Listener so that taps on room cards reach onRoomClick.
 */
class FollowRoomListFragment : BaseFragment(R.layout.fragment_follow_room_list), RoomCardBinder.Listener {
    private val binding by viewBinding(FragmentFollowRoomListBinding::bind)
    private val listAdapter by lazy {
        MultiTypeListAdapter<RoomListItem>(RoomListItemCallback())
    }
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Holds the items across pages. showError and showEmpty replace it with a one-item placeholder
     * list, which is why it is a var.
     */
    private var roomListData = mutableListOf<RoomListItem>()
    /**
     * Set just before each request and read when a result arrives, so the request issued last
     * decides how that result is merged.
     */
    private var isRefresh = false
    private val roomListViewModel by viewModels<FollowRoomListViewModel> { RoomViewModelFactory() }
    private val flowViewModel by viewModels<RoomFlowViewModel> { RoomViewModelFactory() }
    private var curClickRoomInfo : WPRoomInfo? = null
    /**
     * A value of -1 means no click is waiting to be reported.
     */
    private var curClickPosition = -1

    override fun initViews() {
        listAdapter.register(RoomCardItem::class.java, RoomCardBinder(this))
        listAdapter.register(RoomListErrorEmptyItem::class.java, RoomListErrorEmptyBinder())
        activity?.let {
            gridLayoutManager = GridLayoutManager(it, 2, GridLayoutManager.VERTICAL, false)
        }
        // Room cards take one column, every other item spans the full width
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // getOrNull makes out-of-range positions full-width. For example, a placeholder at
                // position 0 gets span 2.
                return if (listAdapter.items.getOrNull(position) is RoomCardItem) 1 else 2
            }
        }
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = listAdapter

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshData()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMoreData()
            }

        })
    }

    override fun observeViewModel() {
        roomListViewModel.getRoomListLiveData().observe(viewLifecycleOwner) {
            // Stops whichever indicator the last request started before the result is checked, so
            // the spinner also stops on failure.
            if (isRefresh) binding.refreshLayout.finishRefresh() else binding.refreshLayout.finishLoadMore()
            if (it is Resource.Success) {
                // Load-more drops only a shown placeholder, so an earlier empty or error item does
                // not stay above the new cards.
                if (isRefresh) roomListData.clear() else roomListData.removeAll { item -> item is RoomListErrorEmptyItem }
                roomListData.addAll(it.data)
                // If the list is still empty after the new page is added, the empty placeholder is
                // shown instead of an empty grid.
                if (roomListData.isEmpty()) showEmpty() else listAdapter.submit(roomListData)
            } else if (it is Resource.Failure) {
                // A shown placeholder stays in roomListData, so a failure after an error or empty
                // page shows a toast and does not redraw the page.
                if (roomListData.isEmpty()) showError() else ToastUtil.showToast(com.lanlatix.weparty.R.string.common_net_error)
            }
        }
        flowViewModel.getFlowStateLiveData().observe(viewLifecycleOwner) {
            // Flow updates are ignored unless a room click is waiting.
            val roomInfo = curClickRoomInfo ?: return@observe
            // Only updates for the room that was clicked are reported.
            if (it.third.roomId == roomInfo.roomId) {
                if (it.second == RoomState.ROOM_IN) {
                    RoomTabStatEvent(CommonEventValue.Action.ROOM_CLICK).apply {
                        this.roomId.withValue(roomInfo.roomId)
                        this.roomName.withValue(roomInfo.roomName)
                        // Indexes 0 to 9 are reported as 1 to 10, so index 3 becomes 4. Later
                        // positions are reported as null.
                        this.roomPosition.withValue(if (curClickPosition in 0..9) curClickPosition + 1 else null)
                        this.result.withValue(CommonEventValue.Result.SUCCESS)
                        this.roomList.withValue(RoomTabStatEvent.Type.Follow)
                    }.report()
                    // Clearing the recorded click means each click is reported at most once.
                    curClickRoomInfo = null
                    curClickPosition = -1
                }
                // Leaving the room that was clicked is reported as a failed entry.
                if (it.second == RoomState.ROOM_LEAVE) {
                    RoomTabStatEvent(CommonEventValue.Action.ROOM_CLICK).apply {
                        this.roomId.withValue(roomInfo.roomId)
                        this.roomName.withValue(roomInfo.roomName)
                        this.roomPosition.withValue(if (curClickPosition in 0..9) curClickPosition + 1 else null)
                        this.result.withValue(CommonEventValue.Result.FAILED)
                        this.roomList.withValue(RoomTabStatEvent.Type.Follow)
                    }.report()
                    curClickRoomInfo = null
                    curClickPosition = -1
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load counts as a refresh, so the observer clears the list before filling it.
        refreshData()
    }

    private fun refreshData() {
        isRefresh = true
        roomListViewModel.loadRoomList(isRefresh, "")
    }

    private fun loadMoreData() {
        isRefresh = false
        // Uses the same call as refresh. Only the flag differs.
        roomListViewModel.loadRoomList(isRefresh, "")
    }

    private fun showError() {
        val list = mutableListOf<RoomListItem>()
        list.add(RoomListErrorEmptyItem(RoomListErrorEmptyType.NetError))
        // Swapping in a new list means the next load-more removes this placeholder through
        // removeAll.
        roomListData = list
        listAdapter.submit(roomListData)
    }

    private fun showEmpty() {
        val list = mutableListOf<RoomListItem>()
        list.add(RoomListErrorEmptyItem(RoomListErrorEmptyType.PopularEmpty))
        roomListData = list
        listAdapter.submit(roomListData)
    }

    override fun onResume() {
        super.onResume()
        // A page-show event is reported every time the fragment resumes, including on return from
        // a room.
        RoomTabStatEvent(CommonEventValue.Action.SHOW).apply {
            this.page.withValue(RoomTabStatEvent.Page.FOLLOW)
        }.report()
    }

    override fun onRoomClick(curClickPosition: Int, roomInfo: WPRoomInfo) {
        // 统计
        RoomTabStatEvent(CommonEventValue.Action.BTN_CLICK).apply {
            this.btn.withValue(RoomTabStatEvent.Btn.FOLLOW)
        }.report()
        // Recorded before navigating so that the flow observer can match the room being entered.
        curClickRoomInfo = roomInfo
        this.curClickPosition = curClickPosition
        // With no activity attached there is no navigation.
        activity ?: return
        Router.build(requireActivity(), "/room")
            .putParcelableExtra("extra_enter_room_info", EnterRoomInfo(roomInfo.roomId, JoinRoomFrom.ROOM_LIST.from))
            .navigate()
    }
}

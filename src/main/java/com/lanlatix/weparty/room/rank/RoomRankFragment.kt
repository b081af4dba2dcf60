/*
 * Shows a room ranking for one period (this week, last week, today or yesterday) in a
 * pull-to-refresh list, and lets the user switch between paired periods. onCreate reads the period
 * from the arguments. initViews applies it through the matching switch method, which updates the
 * header and calls refreshRank. refreshRank hands the type to a view model shared with the parent
 * fragment, then asks this fragment's view model to fetch. The observer discards any result whose
 * type differs from the current roomRankType. The fragment is also the MedalListener given to both
 * row binders, and it fades a top background as the list scrolls.
 */
package com.lanlatix.weparty.room.rank

import resource.Resource
import app.common.createLazy
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.ext.isFragmentAlive
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R as ResourcesR
import com.lanlatix.weparty.medal.MedalModule
import com.lanlatix.weparty.medal.view.MedalItem
import com.lanlatix.weparty.medal.viewmodel.MedalViewModel2
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.room.rank.adapter.OtherRankViewBinder
import com.lanlatix.weparty.room.rank.adapter.Top3RankViewBinder
import com.lanlatix.weparty.room.rank.data.RoomRankType
import com.lanlatix.weparty.room.rank.viewmodel.RoomRankDialogViewModel
import com.lanlatix.weparty.room.rank.viewmodel.RoomRankViewModel
import toast.ToastUtil
import medal.MedalListener
import databinding.FragmentRoomRankBinding
import rankitem.RoomRankItem
import rankitem.Top3RankItem
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import mathutil.MathUtils

class RoomRankFragment : BaseFragment(R.layout.fragment_room_rank), MedalListener {

    companion object {
        private const val KEY_ROOM_RANK_TYPE = "key_room_rank_type"
        /**
         * Fade distance for the top background, scaled from a 375-unit design width. For example,
         * a 750px-wide screen gives 750 / 375 × 100 = 200px.
         */
        private val TOP_SCROLL_HEIGHT = ScreenUtil.screenWidth() / 375f * 100

        /**
         * The type is stored as a Serializable under KEY_ROOM_RANK_TYPE, and onCreate reads it
         * back.
         */
        fun newInstance(type: RoomRankType): RoomRankFragment {
            return RoomRankFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_ROOM_RANK_TYPE, type)
                }
            }
        }
    }

    private val binding by viewBinding(FragmentRoomRankBinding::bind)
    private val viewModel by viewModels<RoomRankViewModel>()
    /**
     * Scoped to the parent fragment so the surrounding dialog sees the same coins, rank and type.
     * requireParentFragment throws if this fragment is not hosted as a child.
     */
    private val dialogViewModel by viewModels<RoomRankDialogViewModel>(ownerProducer = {
        requireParentFragment()
    })
    private val adapter by createLazy {
        MultiTypeListAdapter<Any>()
    }

    /**
     * Current period, readable from outside. It is written only by onCreate and the switch
     * methods.
     */
    var roomRankType: RoomRankType = RoomRankType.THIS_WEEK
        private set

    /**
     * Declared nullable, so every medal lookup below falls back to callback(null).
     */
    private val medalViewModel: MedalViewModel2? by createLazy {
        MedalModule.provideMedalViewModel(requireActivity())
    }

    /**
     * The type is published before fetching so that the dialog and the result check in
     * observeViewModel agree on the period.
     */
    private fun refreshRank() {
        dialogViewModel.setRoomRankType(roomRankType)
        viewModel.fetchRoomRankList(roomRankType)
    }

    /**
     * Toggles within pairs: THIS_WEEK with LAST_WEEK, and TODAY with YESTERDAY. Any other type
     * makes a tap on the icon do nothing.
     */
    private fun switchDate() {
        when (roomRankType) {
            RoomRankType.THIS_WEEK -> switchToLastWeek()
            RoomRankType.LAST_WEEK -> switchToThisWeek()
            RoomRankType.TODAY -> switchToYesterday()
            RoomRankType.YESTERDAY -> switchToToday()
            else -> {}
        }
    }

    /**
     * The type is set before refreshRank so the fetch and the later result check use the new
     * period. Past periods show the backward icon and current ones the forward icon.
     */
    private fun switchToLastWeek() {
        roomRankType = RoomRankType.LAST_WEEK
        binding.dateText.text = ResourceUtil.getString(ResourcesR.string.common_last_week)
        binding.dateSwitchIcon.setImageResource(R.drawable.room_rank_switch_date_backward_ic)
        refreshRank()
    }

    private fun switchToThisWeek() {
        roomRankType = RoomRankType.THIS_WEEK
        binding.dateText.text = ResourceUtil.getString(ResourcesR.string.common_this_week)
        binding.dateSwitchIcon.setImageResource(R.drawable.room_rank_switch_date_forward_ic)
        refreshRank()
    }

    private fun switchToToday() {
        roomRankType = RoomRankType.TODAY
        binding.dateText.text = ResourceUtil.getString(ResourcesR.string.common_today)
        binding.dateSwitchIcon.setImageResource(R.drawable.room_rank_switch_date_forward_ic)
        refreshRank()
    }

    private fun switchToYesterday() {
        roomRankType = RoomRankType.YESTERDAY
        binding.dateText.text = ResourceUtil.getString(ResourcesR.string.common_yesterday)
        binding.dateSwitchIcon.setImageResource(R.drawable.room_rank_switch_date_backward_ic)
        refreshRank()
    }

    /**
     * When isFragmentAlive is false, the callback gets null at once and no observer is added.
     * Otherwise the observer is bound to the view lifecycle, so the callback may run on every
     * emission, not just once.
     */
    override fun getMedalList(userInfo: UserInfo, callback: (List<MedalItem>?) -> Unit) {
        if (!isFragmentAlive()) {
            callback.invoke(null)
            return
        }
        medalViewModel?.getMedalsLiveData(userInfo)
            ?.observe(
                viewLifecycleOwner
            ) {
                callback.invoke(it)
            } ?: callback.invoke(null)
    }

    /**
     * Returns coins only when the latest value belongs to the current period. Before any value
     * arrives, or after switching, it returns 0.
     */
    fun getRoomCoins(): Long {
        if (!isFragmentAlive()) {
            return 0L
        }
        val state = viewModel.rankLiveData.value
        if (state?.rankResult?.first == roomRankType) {
            return state.coins
        }
        return 0L
    }

    /**
     * Same rule as getRoomCoins, applied to the rank.
     */
    fun getRoomRank(): Int {
        if (!isFragmentAlive()) {
            return 0
        }
        val state = viewModel.rankLiveData.value
        if (state?.rankResult?.first == roomRankType) {
            return state.rank
        }
        return 0
    }

    override fun initViews() {
        super.initViews()
        binding.refreshLayout.setEnableRefresh(true)
        // Only pull-to-refresh is used, which is why onLoadMore is empty.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshRank()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        adapter.register(Top3RankItem::class.java, Top3RankViewBinder(this))
        adapter.register(RoomRankItem::class.java, OtherRankViewBinder(this))
        binding.recyclerView.adapter = adapter
        binding.dateSwitchIcon.setOnClickListener {
            switchDate()
        }
        // Applies the type read in onCreate. This sets the header and triggers the first fetch, so
        // onCreate must have run first.
        when (roomRankType) {
            RoomRankType.THIS_WEEK -> switchToThisWeek()
            RoomRankType.LAST_WEEK -> switchToLastWeek()
            RoomRankType.TODAY -> switchToToday()
            RoomRankType.YESTERDAY -> switchToYesterday()
            else -> {}
        }
        binding.recyclerView.addOnScrollListener(ScrollListener(layoutManager, this))
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.rankLiveData.observe(viewLifecycleOwner) {
            // Called before the type check so the refresh spinner stops even for a stale result.
            binding.refreshLayout.finishRefresh()
            if (it.rankResult.first != roomRankType) {
                // A result for another period clears the dialog's coins and rank and leaves the
                // list unchanged.
                dialogViewModel.setRoomCoins(0L)
                dialogViewModel.setRoomRank(0)
                return@observe
            }
            dialogViewModel.setRoomCoins(it.coins)
            dialogViewModel.setRoomRank(it.rank)
            val result = it.rankResult.second
            if (result is Resource.Success) {
                val resultList = result.data
                val list = mutableListOf<Any>()
                // The top three slots are always shown; missing ranks get an empty placeholder user.
                list.add(
                    Top3RankItem(
                        listOf(
                            resultList.getOrNull(0) ?: RoomRankItem(0L, UserInfo.create(0L, ""), 1),
                            resultList.getOrNull(1) ?: RoomRankItem(0L, UserInfo.create(0L, ""), 2),
                            resultList.getOrNull(2) ?: RoomRankItem(0L, UserInfo.create(0L, ""), 3)
                        )
                    )
                )
                // With five results, items 4 and 5 follow the Top3 row as separate rows. With one
                // result, the Top3 row holds it plus placeholders for ranks 2 and 3, and nothing
                // follows.
                if (resultList.size > 3) {
                    list.addAll(resultList.subList(3, resultList.size))
                }
                adapter.submit(list)
            } else if (result is Resource.Failure) {
                ToastUtil.showError(result)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to THIS_WEEK when the arguments are missing or do not hold a RoomRankType.
        roomRankType = arguments?.getSerializable(KEY_ROOM_RANK_TYPE) as? RoomRankType ?: RoomRankType.THIS_WEEK
    }

    /**
     * Variant for room members that builds medals from vip level, medal list and medal levels. It
     * follows the same liveness and null fallbacks as the UserInfo version.
     */
    override fun getMedalList(
        memberInfo: RoomMember,
        callback: (List<MedalItem>?) -> Unit
    ) {
        if (!isFragmentAlive()) {
            callback.invoke(null)
            return
        }
        medalViewModel?.getMemberMedalsLiveData(memberInfo.vipLevel, memberInfo.medals, memberInfo.medalLevels)
            ?.observe(viewLifecycleOwner) {
                callback.invoke(it)
            } ?: callback.invoke(null)
    }

    /**
     * Holds the fragment so it can reach its binding on each scroll event.
     */
    private class ScrollListener(private val layoutManager: LinearLayoutManager, private val fragment: RoomRankFragment) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // findFirstVisibleItemPosition returns -1 when nothing is laid out, hence the <= 0
            // test. If item 0 has no view, the alpha is left as it was.
            if (layoutManager.findFirstVisibleItemPosition() <= 0) {
                val child = layoutManager.findViewByPosition(0)
                if (child != null) {
                    // Fade the top background in as the first item scrolls out of view.
                    val itemY = child.height - child.bottom
                    // The difference is how far item 0 has moved above the list's top. For
                    // example, with a fade distance of 200, height 600 and bottom 500 give 100 /
                    // 200 = 0.5, while bottom 300 gives 1.5, clamped to 1.
                    fragment.binding.topBackground.alpha = MathUtils.clamp(itemY / TOP_SCROLL_HEIGHT, 0f ,1f)
                }
                fragment.binding.topBackground.setOnClickListener(null)
            } else {
                fragment.binding.topBackground.alpha = 1f
                // The empty listener makes the view clickable, so it consumes touches instead of
                // passing them to views beneath it.
                fragment.binding.topBackground.setOnClickListener { }
            }
        }
    }
}

/*
 * Shows one country's room list, or a combined list when countryCode is empty, as a two-column
 * grid with pull-to-refresh. A refresh or load-more asks the fragment's own RoomListViewModel for
 * rooms, and the LiveData observer then replaces or appends roomListData and submits it to the
 * adapter. When loading fails or returns nothing, a single full-width error or empty item is shown
 * instead. Only the combined tab adds a chat-match card at the top and inserts room banners from
 * the global config. The parent fragment's view models let it trigger a refresh by country code
 * and receive the nested RecyclerView.
 */
package com.lanlatix.weparty.room.roomlist.country

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.CommonDialog
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.ext.toInt
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.oss.getOssService
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.App
import com.lanlatix.weparty.config.GlobalConfigListener
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.message.MessageDynamicModule
import com.lanlatix.weparty.message.match.viewmodel.ChatMatchViewModel
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.lanlatix.weparty.room.roomlist.ChatMatchBinder
import com.lanlatix.weparty.room.roomlist.ChatMatchClickListener
import com.lanlatix.weparty.room.roomlist.RoomBannerBinder
import com.lanlatix.weparty.room.roomlist.RoomBannerConfig
import com.lanlatix.weparty.room.roomlist.RoomBannerItem
import com.lanlatix.weparty.room.roomlist.RoomCardBinder
import com.lanlatix.weparty.room.roomlist.RoomListChatMatchData
import com.lanlatix.weparty.room.roomlist.RoomListErrorEmptyBinder
import com.lanlatix.weparty.room.roomlist.RoomListErrorEmptyItem
import com.lanlatix.weparty.room.roomlist.RoomListErrorEmptyType
import com.lanlatix.weparty.room.roomlist.RoomListItem
import com.lanlatix.weparty.room.roomlist.RoomListItemCallback
import com.lanlatix.weparty.room.roomlist.TransferRecord
import com.lanlatix.weparty.room.roomlist.viewmodel.RoomListViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.google.gson.reflect.TypeToken
import app.ui.viewmodel.ViewModelFactory
import databinding.FragmentCountryRoomListBinding
import com.lanlatix.weparty.room.roomlist.RoomItem
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import toast.ToastUtil
import mathutil.MathUtils
import app.scroll.ScrollViewModel
import resource.Resource

/**
 * Acts as the listener for room card clicks, chat-match card clicks and global config updates.
 */
class CountryRoomListFragment : BaseFragment(R.layout.fragment_country_room_list), RoomCardBinder.Listener,
    ChatMatchClickListener, GlobalConfigListener {

    /**
     * 视图组件声明区
     */
    private val binding by viewBinding(FragmentCountryRoomListBinding::bind)

    /**
     * The grid has two spans, so normal items fill half a row and the span lookup below widens
     * error and empty items to the full row.
     */
    private val gridLayoutManager by lazy {
        GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
    }
    /**
     * 数据声明区
     */

    private val listAdapter by lazy {
        // Items are diffed by RoomListItemCallback when a new list is submitted.
        MultiTypeListAdapter(RoomListItemCallback())
    }

    /**
     * 当前是否是刷新 true->刷新 false->加载更多
     */
    private var isRefresh = false

    /**
     * 闪聊
     */
    private var roomListChatMatchData: RoomListChatMatchData? = null
    /**
     * Scoped to the activity, so other screens share the same chat-match state; callers treat the
     * result as nullable.
     */
    private val chatMatchViewModel by lazy {
        MessageDynamicModule.obtainChatMatchViewModel(requireActivity())
    }

    /**
     * Adds the card only when chat match is currently enabled; otherwise the list is left as is.
     */
    private fun addChatMatch(list: MutableList<RoomListItem>) {
        roomListChatMatchData?.let { list.add(it) }
    }

    /**
     * Checks the adapter's items rather than roomListData, because the card can be added to the
     * adapter directly.
     */
    private fun hasChatMatch(): Boolean {
        if (roomListChatMatchData == null) return false
        return listAdapter.contains(roomListChatMatchData!!)
    }

    private fun isAllTab(): Boolean {
        // 国家code为空  则为 综合  其他情况下为指定国家 国家房间列表
        return countryCode == ""
    }

    /**
     * isRefresh is shared with the list observer, which reads it to pick finishRefresh or
     * finishLoadMore and to replace or append the data.
     */
    private fun loadMoreData() {
        isRefresh = false
        countryRoomListViewModel.loadRoomList(isRefresh, countryCode ?: "")
    }

    /**
     * Chat-match status is refreshed together with the rooms only on the combined tab, the only
     * tab that shows the card.
     */
    private fun refreshData() {
        isRefresh = true
        countryRoomListViewModel.loadRoomList(isRefresh, countryCode ?: "")
        if (isAllTab())
            chatMatchViewModel?.refreshChatMatch()
    }

    /**
     * 该列表的国家code  为空则代表 综合列表
     */
    var countryCode: String? = ""
    /**
     * Holds the rooms loaded so far; it is cleared when the empty or error page is shown, so a
     * later failure with no data shows the error page again.
     */
    private var roomListData: MutableList<RoomListItem> = mutableListOf()

    private fun showEmpty() {
        val data = mutableListOf<RoomListItem>()
        // The item gets half the screen width as its second argument, so 1080 becomes 540.
        data.add(RoomListErrorEmptyItem(RoomListErrorEmptyType.PopularEmpty, ScreenUtil.getScreenWidth() / 2))
        roomListData.clear()
        listAdapter.submit(data)
    }

    private fun showError() {
        val data = mutableListOf<RoomListItem>()
        data.add(RoomListErrorEmptyItem(RoomListErrorEmptyType.NetError, ScreenUtil.getScreenWidth() / 2))
        roomListData.clear()
        listAdapter.submit(data)
    }

    /**
     * Scoped to the parent fragment, so every country tab receives the same country-code events
     * and filters them by its own code.
     */
    private val roomListViewModel by viewModels<RoomListViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { RoomViewModelFactory() }
    )

    /**
     * A separate instance for each fragment, so each tab's pages load independently of the other
     * tabs.
     */
    private val countryRoomListViewModel by viewModels<RoomListViewModel> { RoomViewModelFactory() }

    /**
     * Scoped to the parent fragment so the parent can coordinate nested scrolling with this tab's
     * RecyclerView.
     */
    private val nestedScrollViewModel by viewModels<ScrollViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { ViewModelFactory() }
    )

    fun goTopRefresh() {
        binding.rvRoomList.scrollToPosition(0)
        // autoRefresh runs the refresh listener, which calls refreshData.
        binding.refreshLayout.autoRefresh()
    }

    /**
     * 视图操作区
     */
    override fun initViews() {
        super.initViews()
        // Each item class must be registered before items of that class are submitted, or the
        // adapter has no binder for them.
        listAdapter.register(RoomItem::class.java, RoomCardBinder(this))
        listAdapter.register(RoomListChatMatchData::class.java, ChatMatchBinder(this))
        listAdapter.register(RoomBannerItem::class.java, RoomBannerBinder())
        listAdapter.register(RoomListErrorEmptyItem::class.java, RoomListErrorEmptyBinder())
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // getOrNull keeps the lookup from throwing on a position past the end of the list.
                return if (listAdapter.items.getOrNull(position) is RoomListErrorEmptyItem) {
                    2
                } else {
                    1
                }
            }
        }
        binding.run {
            rvRoomList.apply {
                layoutManager = gridLayoutManager
                adapter = listAdapter
                // Disabling animations avoids flicker when items are replaced in place, for
                // example when the chat-match count changes.
                itemAnimator = null
            }
            // Load more is switched off here, so onLoadMore fires only if it is enabled again.
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    refreshData()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadMoreData()
                }
            })
        }
    }

    override fun loadData() {
        super.loadData()
        // The first load goes through the refresh header, so the loading state and refreshData are
        // handled the same way as a manual pull.
        binding.refreshLayout.autoRefresh()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Results carry the country code they were requested for, and results for another tab are
        // ignored.
        countryRoomListViewModel.getCountryRoomListLiveData().observe(viewLifecycleOwner) { (countryCode, result) ->
            if (countryCode != this.countryCode) return@observe
            if (isRefresh) {
                binding.refreshLayout.finishRefresh()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
            if (result is Resource.Success) {
                if (isRefresh) {
                    // A refresh builds a fresh list with the chat-match card first, then the
                    // rooms, and replaces roomListData instead of appending to it.
                    val data = mutableListOf<RoomListItem>()
                    if (isAllTab()) addChatMatch(data)
                    data += result.data.items
                    roomListData = data
                    binding.rvRoomList.scrollToPosition(0)
                } else {
                    roomListData.addAll(result.data.items)
                }
                // An empty result after a refresh shows the empty page; after a load-more the list
                // still holds earlier rooms, so they stay shown.
                if (roomListData.isNotEmpty()) {
                    listAdapter.submit(roomListData)
                } else showEmpty()
            } else if (result is Resource.Failure) { // 没有数据就显示none页面，有数据不做任何处理，简单的toast
                // The error page is shown only when nothing has been loaded; otherwise existing
                // rooms stay visible and a toast is shown.
                if (roomListData.isEmpty()) {
                    showError()
                    return@observe
                }
                ToastUtil.showToast(com.lanlatix.weparty.R.string.common_net_error)
            }
        }
        // Lets the parent fragment request a refresh of exactly one tab by sending its country
        // code.
        roomListViewModel.getCountryCodeLiveData().observe(viewLifecycleOwner) { countryCode ->
            if (countryCode != this.countryCode) return@observe
            binding.refreshLayout.autoRefresh()
        }
        if (isAllTab()) {
            chatMatchViewModel?.apply {
                // These observers use the fragment itself as the lifecycle owner rather than
                // viewLifecycleOwner.
                matchStatusLiveData?.observe(this@CountryRoomListFragment) { result ->
                    if (result is Resource.Success) {
                        // When chat match is turned off, the card is removed from both the adapter
                        // and roomListData, and the cached card is cleared.
                        if (!result.data.enabled && roomListChatMatchData != null) {
                            if (hasChatMatch()) listAdapter -= roomListChatMatchData!!
                            roomListData.remove(roomListChatMatchData!!)
                            roomListChatMatchData = null
                        }
                        // A new card goes straight to the top only if rooms are already shown;
                        // otherwise it is kept and added by the next refresh through addChatMatch.
                        if (!hasChatMatch() && result.data.enabled) {
                            roomListChatMatchData = RoomListChatMatchData(result.data.leftTimes)
                            if (roomListData.isNotEmpty()) {
                                listAdapter.addAt(0, roomListChatMatchData!!)
                            }
                        }
                    }
                }
            }

            chatMatchViewModel?.apply {
                getRemainMatchCount().observe(this@CountryRoomListFragment) { leftTimes ->
                    if (roomListChatMatchData != null) {
                        // The card is updated in place and row 0 is redrawn, which relies on the
                        // card being the first item.
                        roomListChatMatchData?.leftTimes = leftTimes
                        listAdapter.notifyItemChanged(0)
                    }
                }
            }
        }
    }

    override fun onChatMatchClick(data: RoomListChatMatchData) {
        // With no matches left, a dialog is shown instead of opening match selection.
        if (data.leftTimes == 0) {
            val dialog =
                CommonDialog.Builder()
                    .headerIconUri(getOssService().getObjectUrl("/big_img/match_chat/match_no_time_dialog_head_ic.png"))
                    .title(ResourceUtil.getString(com.lanlatix.weparty.R.string.message_come_again_tomorrow))
                    .message(ResourceUtil.getString(com.lanlatix.weparty.R.string.message_run_out_match))
                    .onPositive { }
                    .build()
            dialog.show(childFragmentManager, "ChatMatchOverDialog")
        } else {
            activity?.let {
                Router.build(it, "/chat_match/intent_select").navigate()
            }
        }

    }

    /**
     * Provides the reflected type that Gson needs to parse a single RoomBannerConfig entry.
     */
    class RoomBannerTypeToken : TypeToken<RoomBannerConfig>()

    /**
     * Reads the banner config from globalConfigManager rather than from the config argument, and
     * ignores it on country tabs.
     */
    override fun onConfigGet(configType: GlobalConfigType, config: List<String>) {
        if (!isAllTab()) return
        when (configType) {
            GlobalConfigType.GLOBAL_ROOM_BANNER -> {
                globalConfigManager.getConfig(GlobalConfigType.GLOBAL_ROOM_BANNER)?.forEach {
                    // A malformed entry is logged and skipped rather than stopping the parse of
                    // other entries.
                    val value: RoomBannerConfig? = try {
                        gson.fromJson<RoomBannerConfig>(it, RoomBannerTypeToken().type)
                    } catch (e: Exception) {
                        Log.e("tag_gson", "froJsonErrorNull, e:$e")
                        null
                    }
                    if (value != null) {
                        val existFindItem =
                            roomListData.firstOrNull { item -> item is RoomBannerItem && item.banner.id == value.id }
                        if (existFindItem == null) {
                            // 按配置位置插入横幅，有闪聊时后移一位
                            val index =
                                MathUtils.clamp(value.id + hasChatMatch().toInt(), roomListData.size)
                            if (roomListData.isNotEmpty()) {
                                listAdapter.addAt(
                                    index,
                                    RoomBannerItem(value)
                                )
                            }
                            // Because forEach is inline, this return leaves onConfigGet entirely,
                            // so banner entries after a newly inserted one are not handled in this
                            // call.
                            return
                        }
                        // An existing banner is updated in place, and only the rows whose config
                        // changed are redrawn.
                        listAdapter.run {
                            val notifyIndexList = mutableListOf<Int>()
                            items.forEachIndexed { index, item ->
                                val banner = (item as? RoomBannerItem)
                                if (banner != null && banner.banner.id == value.id) {
                                    // The banner is replaced only when TransferRecord.isSame
                                    // reports a difference, which avoids needless redraws.
                                    if (!TransferRecord.isSame(banner.banner, value)) {
                                        banner.banner = value
                                        notifyIndexList += index
                                    }
                                }
                            }
                            notifyIndexList.forEach {
                                notifyItemChanged(it)
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
        // isAllTab is evaluated after Router.inject(this), and only the combined tab listens for
        // banner config.
        if (isAllTab()) {
            globalConfigManager.addConfigListener(GlobalConfigType.GLOBAL_ROOM_BANNER, this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removal runs on every tab, including tabs that never registered as listeners.
        globalConfigManager.removeConfigListener(GlobalConfigType.GLOBAL_ROOM_BANNER, this)
    }

    override fun onResume() {
        super.onResume()
        // The RecyclerView is handed to the parent on every resume, so the visible tab's list
        // becomes the current nested child.
        nestedScrollViewModel.postChildRecyclerView(binding.rvRoomList)
    }

    /**
     * 接口回调区
     */
    /*
    *进入房间界面
     */
    override fun onRoomClick(position: Int, roomInfo: WPRoomInfo) {
        activity?.let {
            // Opens the room screen with the room id and the room-list entry source.
            Router.build(it, "/room").putExtra(
                "extra_enter_room_info",
                EnterRoomInfo(roomInfo.roomId, JoinRoomFrom.ROOM_LIST.from)
            ).navigate()
        }
    }
}

/*
 * Shows popular rooms in a two-column grid built from a multi-type adapter, with one binder per
 * item class (banners, call-match entry, room grid items, store tab, country rooms).
 * RoomListViewModel loads the list, and each list it emits replaces the adapter's data, then the
 * stored country tab is applied again and the view scrolls to the top. Country tab callbacks
 * record a code that refreshes and later emissions read. The fragment listens for rank-style
 * global config from onCreate to onDestroy. Click callbacks route to other screens, and each
 * onResume reports a show event.
 */
package com.lanlatix.weparty.room.roomlist.popular

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.effect.viewmodel.EffectViewModel
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.config.GlobalConfigListener
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.databinding.FragmentPopularRoomListBinding
import com.lanlatix.weparty.room.roomlist.CallMatchItem
import com.lanlatix.weparty.room.roomlist.CallMatchListener
import com.lanlatix.weparty.room.roomlist.PartyEntryListener
import com.lanlatix.weparty.room.roomlist.RankEntryListener
import com.lanlatix.weparty.room.roomlist.RoomContext
import com.lanlatix.weparty.room.roomlist.RoomListCallMatchViewBinder
import com.lanlatix.weparty.room.roomlist.RoomListItemCallback
import com.lanlatix.weparty.room.roomlist.RoomListGridItem
import com.lanlatix.weparty.room.roomlist.RoomListGridItemViewBinder
import com.lanlatix.weparty.room.roomlist.RoomBannerList
import com.lanlatix.weparty.room.roomlist.RoomListTopBannerItemViewBinder
import com.lanlatix.weparty.room.roomlist.StoreTabBinder
import com.lanlatix.weparty.room.roomlist.StoreTabBinding
import com.lanlatix.weparty.room.roomlist.country.CountryRoomListItemViewBinder
import com.lanlatix.weparty.room.roomlist.stat.RoomTabStatEvent
import com.lanlatix.weparty.room.roomlist.viewmodel.RoomListViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import com.opensource.svgaplayer.SVGAVideoEntity
import effect.EffectListener
import com.lanlatix.weparty.room.roomlist.RoomListItem
import app.common.createLazy

class PopularRoomListFragment : BaseFragment(R.layout.fragment_popular_room_list), PartyEntryListener, CallMatchListener,
    RankEntryListener, CountryRoomListItemViewBinder.OnCountryTabSelectedListener, EffectListener, GlobalConfigListener {
    private val binding by viewBinding(FragmentPopularRoomListBinding::bind)

    private val listAdapter by createLazy { MultiTypeListAdapter<RoomListItem>(RoomListItemCallback()) }

    /**
     * Replaced as a whole on every emission, so the adapter always receives a fresh mutable copy
     * of the view model's list.
     */
    private var roomListData : MutableList<RoomListItem> = mutableListOf()

    private val roomListViewModel by viewModels<RoomListViewModel> { RoomViewModelFactory() }

    private val effectViewModel by viewModels<EffectViewModel>()

    /**
     * Written only by onCountryTabSelected; refreshData and the list observer both read it.
     */
    private var selectedTabCountryCode = ""

    
    /**
     * Assigned in initViews, which must run before anything reads it.
     */
    private lateinit var gridLayoutManager: GridLayoutManager

    /**
     * Each call adds its own observer tied to the view lifecycle, so the callback runs for each
     * value delivered while the view exists.
     */
    override fun decodeSVGAFromURL(url: String, callback: (SVGAVideoEntity) -> Unit) {
        effectViewModel.decodeFromURL(url).observe(viewLifecycleOwner) {
            callback.invoke(it)
        }
    }

    override fun initViews() {
        // Each item class maps to one binder, and the fragment is passed in as the binders'
        // listener.
        listAdapter.register(RoomBannerList::class.java, RoomListTopBannerItemViewBinder(this))
        listAdapter.register(CallMatchItem::class.java, RoomListCallMatchViewBinder(this, this))
        listAdapter.register(RoomListGridItem::class.java, RoomListGridItemViewBinder(this))
        listAdapter.register(StoreTabBinding::class.java, StoreTabBinder(this))
        listAdapter.register(RoomContext::class.java, CountryRoomListItemViewBinder(this, this))

        // Two spans per row: an item of span 1 takes half a row, so two such items sit side by
        // side, while span 2 fills the row.
        gridLayoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Grid items and the call-match entry pick their own span; everything else fills the row
            override fun getSpanSize(position: Int): Int {
                // A position with no item yields null, which falls to the else branch and takes
                // the full width of 2.
                return when (val item = listAdapter.submitAsync().getOrNull(position)) {
                    is RoomListGridItem -> item.spanSize()
                    is StoreTabBinding -> 2
                    is CallMatchItem -> item.spanSize()
                    else -> 2
                }
            }
        }
        binding.recyclerView.apply {
            layoutManager = gridLayoutManager
            adapter = listAdapter
            // With no item animator, a replaced list is drawn without change animations.
            itemAnimator = null
        }
        binding.refreshLayout.setOnRefreshListener { refreshData() }
        // Only pull-to-refresh fetches data, because load-more is switched off.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableNestedScroll(false)

        binding.stickyHeader.setTarget(this)
        // The sticky header needs both the recycler view and the refresh layout that wraps it.
        binding.stickyHeader.setParentRecyclerView(binding.recyclerView, binding.refreshLayout)
    }

    override fun loadData() {
        super.loadData()
        // The first fetch goes through the same path as pull-to-refresh.
        refreshData()
    }

    override fun observeViewModel() {
        roomListViewModel.getItemsLiveData().observe(viewLifecycleOwner) { list ->
            binding.refreshLayout.finishRefresh()
            // Ends the refresh spinner first, then swaps in the new list and applies the recorded
            // country again.
            roomListData = list.toMutableList()
            listAdapter.submitList(roomListData)
            roomListViewModel.selectCountry(selectedTabCountryCode)
            binding.recyclerView.post {
                // The posted runnable can run after the view is gone, so it returns without
                // scrolling in that case.
                if (!isViewCreated) return@post
                binding.recyclerView.scrollToPosition(0)
            }
        }
    }

    override fun onCallMatchClick() {
        // If the fragment is not attached to an activity, the click does nothing.
        activity?.let {
            Router.build(it, "/call/match/intent_select").navigate()
        }
    }

    override fun onConfigGet(configType: GlobalConfigType, config: List<String>) {
        // Only rank-style config triggers a reload of rank info; other types are ignored.
        if (configType == GlobalConfigType.GLOBAL_RANK_STYLE) {
            roomListViewModel.refreshRankInfo()
        }
    }

    override fun onCountryTabSelected(countryCode: String) {
        selectedTabCountryCode = countryCode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy, so the listener spans the fragment's whole
        // lifetime, not just its view's.
        globalConfigManager.addConfigListener(GlobalConfigType.GLOBAL_RANK_STYLE, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        globalConfigManager.removeConfigListener(GlobalConfigType.GLOBAL_RANK_STYLE, this)
    }

    override fun onPartyEntryClick() {
        activity?.let {
            Router.build(it, "/party/party_square").navigate()
        }
    }

    override fun onRankEntryClick(rankType: Int?) {
        activity?.let {
            // A null rank type is sent as -1.
            Router.build(it, "/rank").putIntExtra("extra_rank_type", rankType ?: -1).navigate()
        }
    }

    private fun refreshData() {
        // The flag is true only while the stored country code still equals the empty string.
        roomListViewModel.loadPopularList(selectedTabCountryCode == "")
    }

    override fun onResume() {
        super.onResume()

        // A new event is built and reported on every resume, including returns from the routed
        // screens.
        val event = RoomTabStatEvent(CommonEventValue.Action.SHOW)
        event.page.setValue(RoomTabStatEvent.Page.POPULAR)
        event.report()
    }


}

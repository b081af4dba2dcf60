/*
 * Shows the user's own and subscribed party activities as one sectioned RecyclerView list, with
 * pull-to-refresh. initViews registers a binder for each row type and wires the refresh listener.
 * loadData asks the activity-scoped PartyViewModel for the list, and observeViewModel turns each
 * successful result into title, activity and divider rows for the adapter. dataList holds the last
 * rows submitted, so onSubscribedClick can remove an activity once a subscription change succeeds.
 * Failures only show an error toast.
 */
package com.lanlatix.weparty.party.square

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.operation.banner.BannerViewModelContract
import com.lanlatix.weparty.operation.banner.data.BannerType
import com.lanlatix.weparty.party.R
import com.lanlatix.weparty.party.adapter.PartyActivityBinder
import com.lanlatix.weparty.party.adapter.PartyDividerItemBinder
import com.lanlatix.weparty.party.adapter.PartyEmptyBinder
import com.lanlatix.weparty.party.adapter.PartyItemDiffCallback
import com.lanlatix.weparty.party.adapter.PartyTitleItemBinder
import com.lanlatix.weparty.party.data.PartyActivityItem
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import com.lanlatix.weparty.party.data.PartyDividerItem
import com.lanlatix.weparty.party.data.PartyListErrorEmptyType
import com.lanlatix.weparty.party.data.PartyListErrorItem
import com.lanlatix.weparty.party.data.PartyListItem
import com.lanlatix.weparty.party.data.PartyTitleItem
import com.lanlatix.weparty.party.data.PartyTitleType
import com.lanlatix.weparty.party.view.PartySquareView
import com.lanlatix.weparty.party.viewmodel.PartyViewModel
import com.lanlatix.weparty.party.viewmodel.PartyViewModelFactory
import resource.Resource
import app.common.createLazy
import databinding.FragmentSubscriptionPartyBinding
import toast.ToastUtil

/**
 * 已订阅的小队列表界面
 */
class SubscriptionPartyFragment : BaseFragment(R.layout.fragment_subscription_party), PartySquareView {
    private val binding by viewBinding(FragmentSubscriptionPartyBinding::bind)
    /**
     * Scoped to the host activity, so this fragment shares this instance and its
     * partyActivityLiveData with other fragments of that activity that use it the same way.
     */
    private val partyViewModel by activityViewModels<PartyViewModel> { PartyViewModelFactory() }
    private val listAdapter by createLazy { MultiTypeListAdapter<PartyListItem>(PartyItemDiffCallback()) }
    /**
     * Nullable: when no banner view model is returned, refreshing reloads only the party list.
     */
    private val bannerViewModel: BannerViewModelContract? by createLazy {
        OperationManager.getBannerViewModel(requireActivity())
    }
    /**
     * Mirrors the rows last given to the adapter, so a row can be found by activity id. It is
     * replaced with a new list each time and never changed in place.
     */
    private var dataList = mutableListOf<PartyListItem>()

    override fun initViews() {
        super.initViews()
        listAdapter.register(PartyActivityItem::class.java, PartyActivityBinder(this))
        listAdapter.register(PartyTitleItem::class.java, PartyTitleItemBinder())
        listAdapter.register(PartyDividerItem::class.java, PartyDividerItemBinder())
        listAdapter.register(PartyListErrorItem::class.java, PartyEmptyBinder())
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = listAdapter
            itemAnimator = null
        }
        binding.refreshLayout.apply {
            setOnRefreshListener {
                bannerViewModel?.getBanners(listOf(BannerType.ACTIVITY_SQUARE_TOP_BANNER))
                loadData()
            }
            // Only pull-to-refresh is used; the list is loaded whole, with no paging.
            setEnableLoadMore(false)
        }
    }

    override fun loadData() {
        super.loadData()
        partyViewModel.getPartyActivityList()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        partyViewModel.partyActivityLiveData.observe(viewLifecycleOwner) {
            // Called before the result is checked, so the refresh indicator stops on both success
            // and failure.
            binding.refreshLayout.finishRefresh()
            if (it is Resource.Success) {
                val list = mutableListOf<PartyListItem>()
                // When all three lists are empty, a single placeholder row is shown. dataList is
                // cleared so a later subscription callback finds no row to remove.
                if (it.data.publishedActivities.isEmpty() && it.data.subscribeActivities.isEmpty() &&
                    it.data.auditingActivities.isEmpty()
                ) {
                    dataList = mutableListOf()
                    list.add(PartyListErrorItem(PartyListErrorEmptyType.SquareEmpty))
                    listAdapter.submitList(list)
                    return@observe
                }
                // Auditing activities are listed before published ones under one "Mine" title. For
                // example, 1 auditing, 2 published and 0 subscribed give five rows: title,
                // auditing, published, published, divider.
                if (it.data.publishedActivities.isNotEmpty() || it.data.auditingActivities.isNotEmpty()) {
                    list.add(PartyTitleItem(type = PartyTitleType.Mine))
                    val createdList = it.data.auditingActivities.map { item ->
                        PartyActivityItem(item)
                    }
                    list.addAll(createdList)
                    val ownList = it.data.publishedActivities.map { item ->
                        PartyActivityItem(item)
                    }
                    list.addAll(ownList)
                }
                if (it.data.subscribeActivities.isNotEmpty()) {
                    list.add(PartyTitleItem(type = PartyTitleType.HasSub))
                    val subscribedList = it.data.subscribeActivities.map { item ->
                        PartyActivityItem(item)
                    }
                    list.addAll(subscribedList)
                }
                // A divider is always the last row of a non-empty list.
                list.add(PartyDividerItem)
                dataList = list
                listAdapter.submitList(list)
            } else if (it is Resource.Failure) {
                ToastUtil.showError(it)
            }
        }
    }

    override fun onSubscribedClick(statusInfo: PartyActivityStatusInfo, isSubscribed: Boolean) {
        // Each click observes the LiveData returned for that request, bound to the view lifecycle.
        partyViewModel.subscribePartyActivity(statusInfo.activityId, isSubscribed).observe(viewLifecycleOwner) {
            if (it is Resource.Success) {
                // Matched by activityId. The result is -1 if a refresh has already replaced the
                // list without this activity.
                val index = dataList.indexOfFirst { item ->
                    item is PartyActivityItem && item.statusInfo.activityId == statusInfo.activityId
                }
                if (index >= 0) {
                    // Copied before removal, so the adapter diffs a new list instance against the
                    // old one. On success the row is removed whether the activity was subscribed
                    // or unsubscribed.
                    dataList = dataList.toMutableList().also { newList -> newList.removeAt(index) }
                    listAdapter.submitList(dataList)
                }
            } else if (it is Resource.Failure) {
                ToastUtil.showError(it)
            }
        }
    }
}

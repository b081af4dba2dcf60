/*
 * Shows a vertical list of party activities with an optional top banner, built from two
 * independent sources: the activity list from an activity-scoped view model and banner entries
 * from the operation banner view model. Each source's observer rebuilds the whole list by joining
 * its fresh data with the last value cached from the other source, the banner in bannerData and
 * the activity rows in partyList. initViews registers one binder per item type, loadData starts
 * both requests, and observeViewModel merges their results. Subscribe clicks come back through
 * PartySquareView and update matching rows in place on success.
 */
package com.lanlatix.weparty.party.square

import resource.Resource
import com.lanlatix.frame.image.getImageService
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.operation.banner.BannerViewModelContract
import com.lanlatix.weparty.operation.banner.data.BannerType
import com.lanlatix.weparty.party.R
import com.lanlatix.weparty.party.adapter.PartyActivityBinder
import com.lanlatix.weparty.party.adapter.PartyBannerViewBinder
import com.lanlatix.weparty.party.adapter.PartyDividerItemBinder
import com.lanlatix.weparty.party.adapter.PartyEmptyBinder
import com.lanlatix.weparty.party.adapter.PartyItemDiffCallback
import com.lanlatix.weparty.party.adapter.PartyTitleItemBinder
import com.lanlatix.weparty.party.data.PartyActivityItem
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
import com.lanlatix.weparty.party.data.PartyBannerData
import com.lanlatix.weparty.party.data.PartyDividerItem
import com.lanlatix.weparty.party.data.PartyListErrorEmptyType
import com.lanlatix.weparty.party.data.PartyListErrorItem
import com.lanlatix.weparty.party.data.PartyListItem
import com.lanlatix.weparty.party.data.PartyTitleItem
import com.lanlatix.weparty.party.data.PartyTitleType
import com.lanlatix.weparty.party.data.getPartyDialogHeaderImage
import com.lanlatix.weparty.party.view.PartySquareView
import com.lanlatix.weparty.party.viewmodel.PartyViewModel
import com.lanlatix.weparty.party.viewmodel.PartyViewModelFactory
import databinding.PartySquareBinding
import toast.toastError

/**
 * Implements PartySquareView so the banner and activity binders, which receive this fragment, can
 * report subscribe clicks back to it.
 */
class PartySquareFragment : BaseFragment(R.layout.fragment_party_square), PartySquareView {

    private val binding by viewBinding(PartySquareBinding::bind)

    private val listAdapter by lazy {
        MultiTypeListAdapter(PartyItemDiffCallback())
    }

    /**
     * Holds the titles, activity rows and trailing divider from the last successful load, without
     * the banner, so the banner observer can put them back under a new banner; it is cleared on
     * every success and stays empty when both activity lists are empty.
     */
    private val partyList = mutableListOf<PartyListItem>()

    /**
     * When this is null, no banner request or observer is set up and bannerData stays null.
     */
    private val bannerViewModel: BannerViewModelContract? by lazy {
        OperationManager.getBannerViewModel(requireActivity())
    }
    private val partyViewModel by activityViewModels<PartyViewModel> { PartyViewModelFactory() }

    /**
     * Latest non-empty banner list, read by the activity observer to place the banner first.
     */
    private var bannerData: PartyBannerData? = null

    override fun initViews() {
        super.initViews()
        listAdapter.register(PartyBannerData::class.java, PartyBannerViewBinder(this))
        listAdapter.register(PartyActivityItem::class.java, PartyActivityBinder(this))
        listAdapter.register(PartyTitleItem::class.java, PartyTitleItemBinder())
        listAdapter.register(PartyDividerItem::class.java, PartyDividerItemBinder())
        listAdapter.register(PartyListErrorItem::class.java, PartyEmptyBinder())
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = listAdapter
            // With no item animator, the notifyItemChanged calls in onSubscribedClick redraw rows
            // without a change animation.
            itemAnimator = null
        }
    }

    override fun loadData() {
        super.loadData()
        partyViewModel.getPartyActivityList()
        bannerViewModel?.getBanners(listOf(BannerType.ACTIVITY_SQUARE_TOP_BANNER))
        // Requests the party dialog header image on a background executor, with no view given to
        // show it in.
        Dispatcher.wenextThreadPoolExecutor.execute {
            getImageService().loadImage(getPartyDialogHeaderImage(), null)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        partyViewModel.partyActivityLiveData.observe(viewLifecycleOwner) {
            when(it) {
                is Resource.Success -> {
                    val newList = mutableListOf<Any>()
                    partyList.clear()
                    // With both lists empty, only the empty-state item is shown, the banner is
                    // left out, and partyList stays empty.
                    if (it.data.runningActivities.isEmpty() && it.data.waitingActivities.isEmpty()) {
                        newList.add(PartyListErrorItem(PartyListErrorEmptyType.SquareEmpty))
                        listAdapter.submitAsync(newList)
                        return@observe
                    }
                    bannerData?.let { data ->
                        newList.add(data)
                    }

                    if (it.data.runningActivities.isNotEmpty()) {
                        partyList.add(PartyTitleItem(PartyTitleType.Running))
                        partyList.addAll(it.data.runningActivities.map { info ->
                            PartyActivityItem(statusInfo = info)
                        })
                    }
                    if (it.data.waitingActivities.isNotEmpty()) {
                        partyList.add(PartyTitleItem(PartyTitleType.ToStart))
                        partyList.addAll(it.data.waitingActivities.map { info ->
                            PartyActivityItem(statusInfo = info)
                        })
                    }
                    // The divider follows the sections whenever either list has entries; for
                    // example, 2 running and 0 waiting gives banner, Running title, 2 rows,
                    // divider.
                    partyList.add(PartyDividerItem)
                    newList.addAll(partyList)
                    listAdapter.submitAsync(newList)
                }
                is Resource.Failure -> toastError(it.error)
            }
        }
        bannerViewModel?.let {
            it.bannersLDMap[BannerType.ACTIVITY_SQUARE_TOP_BANNER]?.observe(viewLifecycleOwner) { list ->
                val newList = mutableListOf<PartyListItem>()
                // An empty banner list drops the cached banner, so later list loads show no banner
                // either.
                bannerData = if (list.isEmpty()) {
                    null
                } else {
                    PartyBannerData(list)
                }
                bannerData?.let { banner ->
                    newList.add(banner)
                }
                newList.addAll(partyList)
                // Before the first list load this still shows the banner alone, and it falls back
                // to the empty-state item only when there is neither a banner nor any rows.
                if (newList.isEmpty()) {
                    newList.add(PartyListErrorItem(PartyListErrorEmptyType.SquareEmpty))
                }
                listAdapter.submitList(newList, true)
            }
        }
    }

    override fun onSubscribedClick(statusInfo: PartyActivityStatusInfo, subscribe: Boolean) {
        // Each click observes the LiveData returned for that one request, tied to the view
        // lifecycle.
        partyViewModel.subscribePartyActivity(statusInfo.activityId, subscribe).observe(viewLifecycleOwner) {
            when(it) {
                is Resource.Success -> {
                    // Every row with the same activityId is updated by writing the flag into its
                    // existing statusInfo, so only the explicit notifyItemChanged makes the row
                    // redraw.
                    listAdapter.items.forEachIndexed { index, item ->
                        if (item is PartyListItem && item is PartyActivityItem &&
                            item.statusInfo.activityId == statusInfo.activityId
                        ) {
                            item.statusInfo.subscribed = subscribe
                            listAdapter.notifyItemChanged(index)
                        }
                    }
                }
                is Resource.Failure -> toastError(it.error)
            }
        }
    }
}

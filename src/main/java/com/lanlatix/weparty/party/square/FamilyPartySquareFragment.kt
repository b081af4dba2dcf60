/*
 * Shows a family's party activities as a list. loadData calls refreshParty, which observes the
 * family's activity result and builds either section headers followed by activity rows, or a
 * single empty-state item. That list goes to a multi-type adapter whose binders are registered in
 * initViews. Subscribe clicks come back through onSubscribedClick to the PartyViewModel; on
 * success the matching row's flag is changed in dataList and only that position is redrawn.
 */
package com.lanlatix.weparty.party.square

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.party.R
import com.lanlatix.weparty.party.adapter.PartyActivityBinder
import com.lanlatix.weparty.party.adapter.PartyEmptyBinder
import com.lanlatix.weparty.party.adapter.PartyItemDiffCallback
import com.lanlatix.weparty.party.adapter.PartyTitleItemBinder
import com.lanlatix.weparty.party.data.PartyActivityItem
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo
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
import com.lanlatix.weparty.module.family.FamilyModule
import com.lanlatix.frame.image.getImageService
import app.common.Result2
import resource.Resource
import toast.ToastUtil
import app.ui.toast.showToast

class FamilyPartySquareFragment : BaseFragment(R.layout.fragment_party_square), PartySquareView {
    private val binding by viewBinding(PartySquareBinding::bind)

    /**
     * activityViewModels scopes this PartyViewModel to the host activity, so other fragments of
     * that activity share the same instance.
     */
    private val partyViewModel by activityViewModels<PartyViewModel> { PartyViewModelFactory() }
    private val familyInfoViewModel by lazy { FamilyModule.getFamilyInfoViewModel(this) }

    /**
     * Stays 0 unless assigned; refreshParty reads it at the moment of each call.
     */
    var familyId: Long = 0

    private val listAdapter by lazy {
        MultiTypeListAdapter(PartyItemDiffCallback())
    }

    /**
     * Mirrors the last list submitted to the adapter, so indexes found here match adapter
     * positions; it must be replaced whenever a new list is submitted.
     */
    private var dataList = mutableListOf<PartyListItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun initViews() {
        super.initViews()
        listAdapter.register(PartyActivityItem::class.java, PartyActivityBinder(this))
        listAdapter.register(PartyTitleItem::class.java, PartyTitleItemBinder())
        listAdapter.register(PartyListErrorItem::class.java, PartyEmptyBinder())
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = listAdapter
            // Without an item animator, notifyItemChanged rebinds a row in place with no change
            // animation.
            itemAnimator = null
        }
    }

    override fun onSubscribedClick(statusInfo: PartyActivityStatusInfo, subscribe: Boolean) {
        // Each click starts a new observation tied to the view lifecycle, so it stops when the
        // view is destroyed.
        partyViewModel.subscribePartyActivity(statusInfo.activityId, subscribe).observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    // Looks up by activityId because headers also take positions. For [Running
                    // header, A(id 5), B(id 7)], clicking B gives 2, and -1 when it is absent.
                    val position = dataList.indexOfFirst { item -> (item is PartyActivityItem) && item.statusInfo.activityId == statusInfo.activityId }
                    if (position >= 0){
                        (dataList.getOrNull(position) as? PartyActivityItem)?.statusInfo?.subscribed = subscribe
                        listAdapter.notifyItemChanged(position)
                    }
                }
                is Resource.Failure -> it.showToast()
                else -> { }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        refreshParty()
        // The header image load runs on a background executor instead of the main thread.
        Dispatcher.wenextThreadPoolExecutor.execute {
            getImageService().loadImage(getPartyDialogHeaderImage(), null)
        }
    }

    private fun refreshParty() {
        familyInfoViewModel.getFamilyActivity(familyId).observe(viewLifecycleOwner) {
            when (it) {
                is Result2.Success -> {
                    // This local shadows the field; writes to the field go through this.dataList.
                    val dataList = mutableListOf<PartyListItem>()
                    val data = it.data
                    if (data.runningActivities.isEmpty() && data.waitingActivities.isEmpty()) {
                        // In the empty case the field is left empty, so subscribe lookups find
                        // nothing while the adapter shows one empty-state item.
                        this.dataList = mutableListOf()
                        dataList.add(PartyListErrorItem(PartyListErrorEmptyType.SquareEmpty))
                        listAdapter.submitAsync(dataList)
                    } else {
                        // Each section header is added only when its section has items. With 2
                        // running and 0 waiting, the list is [Running header, A, B].
                        if (data.runningActivities.isNotEmpty()) {
                            dataList.add(PartyTitleItem(PartyTitleType.Running))
                            dataList.addAll(data.runningActivities.map { item -> PartyActivityItem(item) })
                        }
                        if (data.waitingActivities.isNotEmpty()) {
                            dataList.add(PartyTitleItem(PartyTitleType.ToStart))
                            dataList.addAll(data.waitingActivities.map { item -> PartyActivityItem(item) })
                        }
                        this.dataList = dataList
                        listAdapter.submitAsync(dataList)
                    }
                }
                is Result2.Failure -> ToastUtil.showError(it)
                else -> {}
            }
        }
    }
}

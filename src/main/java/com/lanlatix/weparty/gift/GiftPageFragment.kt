/*
 * Shows one page of gifts in a four-column grid, fed by a GiftViewModel shared with the host
 * activity. observeViewModel picks the data source by page type and sends every gift list through
 * onGetGifts, which builds the entries, marks one as selected and submits them. On the normal page
 * a recharge-package entry may sit at position 0 and the free gift is placed near position 7;
 * their observers then patch those entries in place. Taps arrive in onGiftSelected, which flips
 * selection flags and redraws only changed rows, while selectGift outlives list rebuilds and is
 * pushed back to the view model on resume.
 */
package com.lanlatix.weparty.gift

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.gift.R
import com.lanlatix.weparty.gift.adapter.GiftListListener
import com.lanlatix.weparty.gift.adapter.NormalGiftItemViewBinder
import com.lanlatix.weparty.gift.adapter.RechargePackageItemViewBinder
import com.lanlatix.weparty.module.gift.data.FreeGiftStatus
import com.lanlatix.weparty.module.gift.data.GiftInfo
import com.lanlatix.weparty.gift.data.GiftListEntry
import com.lanlatix.weparty.gift.data.GiftListItem
import com.lanlatix.weparty.module.gift.data.GiftPageType
import com.lanlatix.weparty.gift.data.RechargePackageListItem
import com.lanlatix.weparty.gift.databinding.FragmentGiftPageBinding
import com.lanlatix.weparty.gift.datasource.local.GiftLocalService
import com.lanlatix.weparty.gift.viewmodel.GiftViewModel
import com.lanlatix.weparty.gift.viewmodel.GiftViewModelFactory
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.operation.rechargepackage.data.EntranceType
import com.lanlatix.weparty.operation.rechargepackage.viewmodel.RechargePackageViewModelContract
import exclusive.ExclusiveGiftManager
import listener.GiftSelectListener
import com.lanlatix.weparty.module.operation.rechargepackage.data.RechargePackageConfig
import app.recharge.util.isSameConfig
import app.common.lazyFactory

class GiftPageFragment : BaseFragment(R.layout.fragment_gift_page), GiftSelectListener {
    private val binding by viewBinding(FragmentGiftPageBinding::bind)

    var giftPageType: GiftPageType? = null
    var selectGift: GiftInfo? = null
    /**
     * Scoping to requireActivity() makes every gift page of the same activity share one view
     * model, which is why page lists carry their page type and selection pushes are gated on
     * currentPageType.
     */
    private val giftViewModel by viewModels<GiftViewModel>({ requireActivity() }) { GiftViewModelFactory() }
    private val adapter by lazyFactory {
        MultiTypeListAdapter<GiftListEntry>(GiftListListener())
    }
    /**
     * May be null, so every use goes through a safe call and the normal page then simply has no
     * recharge entry.
     */
    private val rechargePackageViewModel: RechargePackageViewModelContract? by lazyFactory {
        OperationManager.rechargeViewModel(requireActivity())
    }
    /**
     * Cached copy of the recharge entry, kept so onGetGifts can put it back at the head of each
     * rebuilt list.
     */
    private var rechargeItemData: RechargePackageListItem? = null
    /**
     * The list last handed to the adapter; the recharge observer inserts into it and resubmits.
     */
    private var giftDataList: MutableList<GiftListEntry> = mutableListOf()

    /**
     * A null type counts as NORMAL here, but loadData and onResume compare the raw field, so null
     * does not match NORMAL there.
     */
    private val pageType: GiftPageType
        get() = giftPageType ?: GiftPageType.NORMAL

    /**
     * Reads what is displayed at position 0, unlike rechargeItemData, which is only the cache.
     */
    private val rechargeData: RechargePackageListItem?
        get() = adapter.getItem(0) as? RechargePackageListItem

    private fun addRechargeData(list: MutableList<GiftListEntry>) {
        rechargeItemData?.run { list.add(this) }
    }

    /**
     * Replaces the first free gift entry with one built from the new info, carrying over its
     * isSelected flag so a pushed update does not drop the selection.
     */
    private fun observeFreeGiftInfo() {
        giftViewModel.freeGiftInfoLive.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            var index = adapter.currentList.indexOfFirst { item ->
                item is GiftListItem && item.giftInfo.isFreeGift()
            }
            it.getFreeGiftStatus()
            if (index >= 0) {
                val item = adapter.getItem(index) as? GiftListItem
                adapter[index] = GiftListItem(it, item?.isSelected ?: false)
            }
        }
    }

    private fun observeRechargePackageConfig() {
        val data: LiveData<RechargePackageConfig?>? =
            rechargePackageViewModel?.entranceConfigLDMap?.get(EntranceType.GIFT_PANEL_FIRST)
        // Non-null to null removes the head entry; a changed config replaces it; null while
        // nothing is shown does nothing. If a config arrives before any gifts, giftDataList
        // becomes just the recharge entry, and later gift lists pick it up through
        // addRechargeData.
        data?.observe(viewLifecycleOwner) {
            when {
                rechargeData == null && it != null -> {
                    rechargeItemData = RechargePackageListItem(it)
                    if (giftDataList.firstOrNull() !is RechargePackageListItem) {
                        giftDataList.add(0, rechargeItemData!!)
                        adapter.submitList(giftDataList, true)
                    }
                }

                rechargeData != null -> {
                    if (it == null) {
                        rechargeItemData = null
                        adapter.removeFirst()
                    } else {
                        var needUpdate = false
                        val rechargePackage = rechargeItemData?.rechargePackage
                        // Only rebuilds when isSameConfig reports a difference, avoiding a redraw
                        // of position 0 for an equal config.
                        if (rechargeItemData != null && rechargePackage != null && !rechargePackage.isSameConfig(it)) {
                            needUpdate = true
                        }
                        if (needUpdate) {
                            rechargeItemData = RechargePackageListItem(it)
                            adapter[0] = rechargeItemData!!
                        }
                    }
                }
            }
        }
    }

    /**
     * On the normal page the order is recharge entry, then non-free gifts as given; if several
     * free gifts come in, only the last one is kept. It goes to index min(7, size): with a
     * recharge entry and 10 gifts, size is 11 and it lands at index 7; with 3 gifts and no
     * recharge, it is appended at index 3. Other page types keep the list as is.
     */
    private fun onGetGifts(list: List<GiftInfo>) {
        val itemList = mutableListOf<GiftListEntry>()
        val pageType = pageType
        var freeGiftItem: GiftListItem? = null
        if (pageType == GiftPageType.NORMAL) {
            addRechargeData(itemList)
            var freeGift: GiftInfo? = null
            list.forEachIndexed { _, info ->
                if (info.isFreeGift()) freeGift = info
                else itemList.add(GiftListItem(info))
            }
            if (freeGift != null) {
                freeGiftItem = GiftListItem(freeGift!!)
                itemList.add(minOf(FREE_GIFT_INDEX, itemList.size), freeGiftItem)
            }
        } else {
            itemList.addAll(list.map {
                GiftListItem(it)
            })
        }

        // A remembered gift is matched by id and selectGift is swapped for the fresh GiftInfo; if
        // no entry matches, nothing is marked and selectGift stays as it was.
        val giftInfo = selectGift
        if (giftInfo != null) {
            itemList.filterIsInstance<GiftListItem>()
                .firstOrNull { it.giftInfo?.id == giftInfo.id }
                ?.apply {
                    isSelected = true
                    selectGift = this.giftInfo
                    giftViewModel.setSelectedGift(this.giftInfo)
                }
        } else {
            var selectItem: GiftListItem? = null
            // Preselect the free gift once, when it is ready
            if (freeGiftItem != null) {
                val freeGift = freeGiftItem.giftInfo
                // Only the first element of the status pair is used; a missing gift or status
                // counts as UN_READY.
                val freeGiftStatus: FreeGiftStatus = freeGift?.getFreeGiftStatus()?.first ?: FreeGiftStatus.UN_READY
                val giftService = GiftLocalService
                val validFreeGift = giftService.isFreeGiftValid(freeGiftItem.giftInfo?.id)
                // The free gift wins only when READY and isFreeGiftValid is false;
                // saveFreeGiftStatus is then called for the same id.
                if (!validFreeGift && freeGiftStatus == FreeGiftStatus.READY) {
                    selectItem = freeGiftItem
                    giftService.saveFreeGiftStatus(freeGiftItem.giftInfo?.id)
                }
            }
            if (selectItem == null) {
                // Falls back to the first gift entry, skipping the recharge entry at the head.
                selectItem = itemList.filterIsInstance<GiftListItem>().firstOrNull()
            }
            selectItem?.apply {
                isSelected = true
                selectGift = this.giftInfo
                giftViewModel.setSelectedGift(this.giftInfo)
            }
        }
        giftDataList = itemList
        adapter.submitList(giftDataList)
    }

    override fun initViews() {
        adapter.register(GiftListItem::class.java, NormalGiftItemViewBinder(this))
        adapter.register(RechargePackageListItem::class.java, RechargePackageItemViewBinder())
        // Four columns, so FREE_GIFT_INDEX 7 is the last cell of the second row.
        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.adapter = adapter
        // No item animator, so the notifyItemChanged calls for selection changes redraw without
        // change animations.
        binding.recyclerView.itemAnimator = null
    }

    /**
     * CUSTOMIZE pages load nothing here; their refresh comes from onResume.
     */
    override fun loadData() {
        if (giftPageType != GiftPageType.CUSTOMIZE) {
            giftViewModel.updateGiftBoard(false, giftPageType)
            if (giftPageType == GiftPageType.NORMAL) {
                rechargePackageViewModel?.refreshConfig()
            }
        }
    }

    override fun observeViewModel() {
        when (pageType) {
            GiftPageType.CUSTOMIZE -> {
                giftViewModel.customGiftConfigLive.observe(viewLifecycleOwner) {
                    onGetGifts(it.giftList)
                }
            }

            else -> {
                giftViewModel.giftPageListLive.observe(viewLifecycleOwner) {
                    // giftPageListLive is shared by all pages, so each page drops lists tagged
                    // with another page type, then keeps only gifts visible in the gift panel.
                    if (it.first == pageType) {
                        val infoList = mutableListOf<GiftInfo>()
                        it.second.forEach { info ->
                            if (info.isVisibleInGiftPanel()) {
                                infoList.add(info)
                            }
                        }
                        onGetGifts(infoList)
                    }
                }
                if (pageType == GiftPageType.NORMAL) {
                    observeRechargePackageConfig()
                    observeFreeGiftInfo()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }

    override fun onGiftSelected(giftInfo: GiftInfo) {
        selectGift = giftInfo
        // Only the page currently shown pushes the selection, so off-screen pages cannot overwrite
        // it; onResume pushes the remembered gift later.
        if (pageType == giftViewModel.currentPageType) {
            giftViewModel.setSelectedGift(giftInfo)
        }
        val diffList = mutableListOf<Int>()
        // Entries are changed in place and only their indexes are collected: tapping the gift at
        // index 5 while index 2 is selected gives [2, 5]. Tapping the already selected gift still
        // counts as a change and redraws it.
        adapter.currentList.forEachIndexed { index, item ->
            if (item is GiftListItem) {
                var isSelectChange = false
                if (item.giftInfo?.id == giftInfo.id) {
                    item.isSelected = true
                    isSelectChange = true
                } else if (item.isSelected) {
                    item.isSelected = false
                    isSelectChange = true
                }
                if (isSelectChange) {
                    diffList.add(index)
                }
            }
        }
        diffList.forEach {
            adapter.notifyItemChanged(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks this page as current first, so the later onGiftSelected calls on this page reach
        // the view model.
        giftViewModel.setCurrentPageType(pageType)
        selectGift?.let {
            giftViewModel.setSelectedGift(it)
        }
        when (giftPageType) {
            GiftPageType.CUSTOMIZE -> {
                giftViewModel.refreshGifts()
            }

            GiftPageType.EXCLUSIVE -> {
                ExclusiveGiftManager.onExclusivePageResume()
            }

            else -> {}
        }
    }

    companion object {
        const val EXTRA_PAGE_TYPE = "extra_page_type"

        // Position of the free gift within the normal gift page
        private const val FREE_GIFT_INDEX = 7

        /**
         * Stores the page type serialized in the arguments under EXTRA_PAGE_TYPE.
         */
        fun newInstance(giftPageType: GiftPageType) = GiftPageFragment().apply {
            arguments = Bundle().apply {
                putSerializable(EXTRA_PAGE_TYPE, giftPageType)
            }
        }
    }
}

/*
 * Shows the user's backpack items in a four-column grid and keeps exactly one item marked as
 * selected. loadData asks the activity-scoped BackpackViewModel for the backpack, and
 * observeViewModel feeds each successful packageList result into onGetBackpackInfo, which rebuilds
 * the rows and restores the earlier choice. Item binders report taps back through
 * onBackpackItemSelected, which stores the choice, forwards it to the shared GiftViewModel and
 * redraws only the rows that changed.
 */
package com.lanlatix.weparty.gift.backpack

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.backpack.viewmodel.BackpackViewModel
import com.lanlatix.weparty.backpack.viewmodel.BackpackViewModelFactory
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import com.lanlatix.weparty.gift.R
import com.lanlatix.weparty.gift.data.BackpackGiftItem
import com.lanlatix.weparty.gift.data.GiftListEntry
import com.lanlatix.weparty.gift.adapter.GiftListListener
import com.lanlatix.weparty.module.gift.data.GiftPageType
import com.lanlatix.weparty.gift.databinding.FragmentGiftBackpackBinding
import com.lanlatix.weparty.gift.viewmodel.GiftViewModel
import com.lanlatix.weparty.gift.viewmodel.GiftViewModelFactory
import resource.Resource
import app.common.fastLazy
import listener.OnBackpackItemSelectedListener

class GiftBackpackFragment : BaseFragment(R.layout.fragment_gift_backpack), OnBackpackItemSelectedListener {

    private val binding: FragmentGiftBackpackBinding by viewBinding(FragmentGiftBackpackBinding::bind)

    /**
     * Last item chosen; it outlives list reloads so onGetBackpackInfo can reselect it.
     */
    var selectBackpackInfo: UserPackageInfo? = null

    private val backpackViewModel by activityViewModels<BackpackViewModel> { BackpackViewModelFactory() }
    private val adapter by fastLazy {
        MultiTypeListAdapter<GiftListEntry>(GiftListListener())
    }
    private val pageType = GiftPageType.BACKPACK
    /**
     * Scoped to the activity, so the selected package and page type are shared beyond this
     * fragment.
     */
    private val giftViewModel : GiftViewModel by viewModels(ownerProducer = { requireActivity()}, factoryProducer = { GiftViewModelFactory() })

    /**
     * Matches the old choice by linkId, value and img rather than id. If it now sits at index 3,
     * row 3 is selected and scrolled to. A miss (-1) or no prior choice falls back to 0. An empty
     * list selects nothing and submits no rows.
     */
    private fun onGetBackpackInfo(info: List<UserPackageInfo>) {
        val items = mutableListOf<BackpackGiftItem>()
        // Keep the previously selected item selected, otherwise fall back to the first one
        val selectedIndex = selectBackpackInfo?.let { selected ->
            info.indexOfFirst { it.linkId == selected.linkId && it.value == selected.value && it.img == selected.img }
        }?.takeIf { it != -1 } ?: 0
        info.forEachIndexed { index, userPackageInfo ->
            if (index == selectedIndex) {
                // Runs mid-loop while the adapter still holds the old rows, so its redraw touches
                // those. The new rows already carry isSelected from the next line.
                onBackpackItemSelected(userPackageInfo)
            }
            items.add(BackpackGiftItem(userPackageInfo, index == selectedIndex))

        }
        adapter.submit(items)
        binding.recyclerView.scrollToPosition(selectedIndex)
    }

    override fun initViews() {
        super.initViews()

        adapter.register(BackpackGiftItem::class.java, GiftBackpackItemViewBinder(this))

        binding.recyclerView.layoutManager = GridLayoutManager(context, 4)
        binding.recyclerView.adapter = adapter
        // Without an animator, notifyItemChanged rebinds a row with no change animation.
        binding.recyclerView.itemAnimator = null
    }

    override fun loadData() {
        super.loadData()

        backpackViewModel?.getMyBackpack(1)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        backpackViewModel?.let { viewModel ->
            viewModel.packageList.observe(viewLifecycleOwner) { info ->
                when (info) {
                    is Resource.Success -> {
                        onGetBackpackInfo(info.data)
                    }
                    is Resource.Failure -> {
                    }
                }
            }
            // Any emission here triggers a fresh fetch, refreshing the list and selection.
            viewModel.successLiveData.observe(viewLifecycleOwner) {
                loadData()
            }
        }
    }

    /**
     * Unlike the restore path, this matches rows by id and flips only rows whose state differs, so
     * every row sharing the id ends up selected.
     */
    override fun onBackpackItemSelected(userPackageInfo: UserPackageInfo) {
        selectBackpackInfo = userPackageInfo
        giftViewModel.onUserPackageUpdated(userPackageInfo)
        val updateIndexList = mutableListOf<Int>()
        adapter.items.forEachIndexed { index, item ->
            if (item is BackpackGiftItem) {
                if (item.packageInfo.id == userPackageInfo.id) {
                    item.isSelected = true
                    updateIndexList.add(index)
                } else if (item.isSelected){
                    item.isSelected = false
                    updateIndexList.add(index)
                }
            }
        }
        updateIndexList.forEach { adapter.notifyItemChanged(it) }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume so GiftViewModel knows the backpack page is showing.
        giftViewModel.setCurrentPageType(pageType)
    }

}

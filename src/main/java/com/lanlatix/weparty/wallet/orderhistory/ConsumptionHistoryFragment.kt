/*
 * Shows the coin consumption record list in a RecyclerView whose rows come from one
 * MultiTypeAdapter. Both loadData and pull-to-refresh call getCoinConsumeRecordList. The results
 * arrive through the coinConsumeData LiveData, which is observed with the view lifecycle. A
 * Success holding records shows one ConsumeRecordItem row per record. A Success that is null or
 * empty shows a single empty-list row, and any other Resource shows a single network-error row.
 */
package com.lanlatix.weparty.wallet.orderhistory

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.wallet.R
import com.lanlatix.weparty.wallet.data.OrderHistoryListErrorEmptyType
import com.lanlatix.weparty.wallet.databinding.FragmentConsumptionHistoryBinding
import com.lanlatix.weparty.wallet.viewmodel.WalletViewModel
import com.lanlatix.weparty.wallet.viewmodel.WalletViewModelFactory
import resource.Resource
import app.common.fastLazy
import app.ui.decoration.BottomSpacingDecoration
import model.ConsumeRecordItem
import model.ErrorEmptyItem
import binder.ConsumeRecordItemBinder
import binder.ErrorEmptyItemBinder

class ConsumptionHistoryFragment : BaseFragment(R.layout.fragment_consumption_history) {
    private val binding by viewBinding(FragmentConsumptionHistoryBinding::bind)
    private val walletViewModel by viewModels<WalletViewModel>(factoryProducer = {
        WalletViewModelFactory()
    })

    private val listAdapter by fastLazy {
        MultiTypeAdapter()
    }

    private fun showListEmptyView() {
        // Replaces the whole list with one placeholder row, so any records shown earlier
        // disappear.
        listAdapter.items = listOf(ErrorEmptyItem(OrderHistoryListErrorEmptyType.ListEmpty))
        listAdapter.notifyDataSetChanged()
    }

    private fun showNetErrorView() {
        listAdapter.items = listOf(ErrorEmptyItem(OrderHistoryListErrorEmptyType.NetError))
        listAdapter.notifyDataSetChanged()
    }

    override fun initViews() {
        super.initViews()
        // Registration maps each item class to the binder that draws it; both item types set on
        // the adapter below are covered here.
        listAdapter.register(ConsumeRecordItem::class.java, ConsumeRecordItemBinder())
        listAdapter.register(ErrorEmptyItem::class.java, ErrorEmptyItemBinder())
        binding.recyclerView.run {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                    BottomSpacingDecoration(ScreenUtil.dp(8f), ScreenUtil.dp(40f))
            )
        }

        // With load-more off, the list is fetched only by loadData and the refresh gesture.
        binding.refreshLayout.setEnableLoadMore(false)
        // Pulling the list reloads the consumption history
        binding.refreshLayout.setOnRefreshListener {
            walletViewModel.getCoinConsumeRecordList()
        }
    }

    override fun loadData() {
        super.loadData()
        walletViewModel.getCoinConsumeRecordList()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Tied to viewLifecycleOwner, so emissions stop reaching this block once the view is
        // destroyed and binding is never touched afterwards.
        walletViewModel.coinConsumeData.observe(viewLifecycleOwner) {
            // Runs on every emission, success or not, so the refresh spinner always stops.
            binding.refreshLayout.finishRefresh()
            if (it is Resource.Success) {
                val data = it.data
                if (data.isNullOrEmpty()) {
                    showListEmptyView()
                } else {
                    val consumeItems = mutableListOf<ConsumeRecordItem>()
                    data.forEach { record ->
                        consumeItems.add(ConsumeRecordItem(record))
                    }
                    // The list is replaced wholesale and fully redrawn; for example, three records
                    // give three rows in the same order as the data.
                    listAdapter.items = consumeItems
                    listAdapter.notifyDataSetChanged()
                }
            } else {
                // Every value that is not Success, whatever its kind, lands here and shows the
                // network-error row.
                showNetErrorView()
            }
        }
    }
}

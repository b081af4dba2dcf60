/*
 * Shows the diamond income records as a pull-to-refresh list. Setup registers two row binders on
 * one MultiTypeAdapter and attaches it to the RecyclerView. A request to getDiamondRecordList is
 * made on first load and on each pull-down. The observer on diamondRecordData then either fills
 * the list with OrderHistoryItem rows or replaces it with a single ErrorEmptyItem placeholder.
 */
package com.lanlatix.weparty.wallet.orderhistory

import binder.ErrorEmptyItemBinder as ErrorEmptyBinder
import binder.OrderHistoryItemBinder
import resource.Resource
import app.common.fastLazy as lazyAsNone
import databinding.FragmentIncomeHistoryBinding
import app.ui.decoration.BottomSpacingDecoration
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.util.dp
import com.lanlatix.weparty.wallet.R
import com.lanlatix.weparty.wallet.data.OrderHistoryListErrorEmptyType
import com.lanlatix.weparty.wallet.viewmodel.WalletViewModel
import com.lanlatix.weparty.wallet.viewmodel.WalletViewModelFactory
import model.ErrorEmptyItem
import model.OrderHistoryItem

class IncomeHistoryFragment : BaseFragment(R.layout.fragment_income_history) {

    private val binding by viewBinding(FragmentIncomeHistoryBinding::bind)
    /**
     * Scoped to this fragment and built through WalletViewModelFactory.
     */
    private val walletViewModel by viewModels<WalletViewModel> { WalletViewModelFactory() }

    private val listAdapter by lazyAsNone { MultiTypeAdapter() }

    override fun initViews() {
        super.initViews()

        // Data rows and the error or empty placeholder share this one adapter, so both binders are
        // registered before any items are set.
        listAdapter.apply {
            register(OrderHistoryItem::class.java, OrderHistoryItemBinder())
            register(ErrorEmptyItem::class.java, ErrorEmptyBinder())
        }
        binding.recyclerView.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                BottomSpacingDecoration(dp(8f), dp(40f))
            )
        }
        // There is no paging: each refresh reloads the whole list.
        binding.refreshLayout.setEnableLoadMore(false)
        // The result of this request arrives through the observer in observeViewModel, the same as
        // the first load.
        binding.refreshLayout.setOnRefreshListener {
            walletViewModel.getDiamondRecordList()
        }
    }

    override fun loadData() {
        super.loadData()
        walletViewModel.getDiamondRecordList()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and binding is
        // not touched afterwards.
        walletViewModel.diamondRecordData.observe(viewLifecycleOwner) {
            // Called first so the refresh spinner stops on every outcome: rows, empty or error.
            binding.refreshLayout.finishRefresh()
            // Any Resource other than Success falls through to the network error placeholder.
            if (it is Resource.Success) {
                val data = it.data
                // A null list and an empty list both show the empty placeholder.
                if (data.isNullOrEmpty()) {
                    showListEmptyView()
                } else {
                    // Each record's first, second and third components map positionally into one
                    // OrderHistoryItem, so five records give five rows.
                    val currentItems =
                        data.map { info ->
                            OrderHistoryItem(
                                info.first,
                                info.second, info.third
                            )
                        }
                    // setItems replaces the whole list, which also drops any earlier placeholder,
                    // so a full redraw follows.
                    listAdapter.setItems(currentItems)
                    listAdapter.notifyDataSetChanged()
                }
            } else {
                showNetErrorView()
            }
        }
    }

    /**
     * Replaces the list with one placeholder row of type NetError.
     */
    private fun showNetErrorView() {
        val errorEmptyItem = ErrorEmptyItem(OrderHistoryListErrorEmptyType.NetError)
        listAdapter.setItems(listOf(errorEmptyItem))
        listAdapter.notifyDataSetChanged()
    }

    private fun showListEmptyView() {
        val errorEmptyItem = ErrorEmptyItem(OrderHistoryListErrorEmptyType.ListEmpty)
        listAdapter.setItems(listOf(errorEmptyItem))
        listAdapter.notifyDataSetChanged()
    }
}

/*
 * Shows a recharge history list built from the wallet view model's recharge records. Both the
 * initial load and a pull-to-refresh call the same fetch, and one observer draws every result. A
 * successful result either fills the list with order rows or shows a single empty-state row. Any
 * other result replaces the list with a single network-error row.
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
import com.lanlatix.weparty.wallet.databinding.FragmentRechargeHistoryBinding
import com.lanlatix.weparty.wallet.viewmodel.WalletViewModel
import com.lanlatix.weparty.wallet.viewmodel.WalletViewModelFactory
import resource.Resource
import app.common.fastLazy as lazyLogic
import app.ui.decoration.BottomSpacingDecoration
import model.ErrorEmptyItem as ListErrorEmptyItem
import model.OrderHistoryItem
import binder.ErrorEmptyItemBinder as ListErrorEmptyBinder
import binder.OrderHistoryItemBinder

class RechargeHistoryFragment : BaseFragment(R.layout.fragment_recharge_history) {

  private val binding by viewBinding(FragmentRechargeHistoryBinding::bind)

  private val listAdapter by lazyLogic { MultiTypeAdapter() }

  private val walletViewModel by viewModels<WalletViewModel> { WalletViewModelFactory() }

  override fun initViews() {
    super.initViews()
    // Both item types are registered before the adapter is attached, so each item placed in the
    // list has a binder.
    listAdapter.register(OrderHistoryItem::class.java, OrderHistoryItemBinder())
    listAdapter.register(ListErrorEmptyItem::class.java, ListErrorEmptyBinder())
    binding.recyclerView.let {
      it.adapter = listAdapter
      it.layoutManager = LinearLayoutManager(it.context)
      it.addItemDecoration(BottomSpacingDecoration(ScreenUtil.dpToPx(8f), ScreenUtil.dpToPx(40f)))
    }
    binding.refreshLayout.apply {
      // Only pull-to-refresh is offered, so a refresh always fetches the whole list again.
      setEnableLoadMore(false)
      setOnRefreshListener {
        walletViewModel.getRechargeRecordList()
      }
    }
  }

  override fun loadData() {
    super.loadData()
    walletViewModel.getRechargeRecordList()
  }

  override fun observeViewModel() {
    super.observeViewModel()
    walletViewModel.rechargeRecordData.observe(viewLifecycleOwner) { result ->
      binding.refreshLayout.finishRefresh()
      if (result is Resource.Success) {
        // Null and empty data are handled the same way.
        if (result.data.isNullOrEmpty()) {
          showListEmptyView()
        } else {
          // Replaces all items rather than appending, so a refresh never leaves old rows behind.
          listAdapter.items = result.data.map { OrderHistoryItem(it) }
          listAdapter.notifyDataSetChanged()
        }
      } else {
        showNetErrorView()
      }
    }
  }

  private fun showNetErrorView() {
    listAdapter.items = listOf(ListErrorEmptyItem(OrderHistoryListErrorEmptyType.NetError))
    listAdapter.notifyDataSetChanged()
  }

  private fun showListEmptyView() {
    listAdapter.items = listOf(ListErrorEmptyItem(OrderHistoryListErrorEmptyType.ListEmpty))
    listAdapter.notifyDataSetChanged()
  }
}

/*
 * Shows the red packet history for one room as a list. The room id is read from the intent by the
 * router binder, then passed to the view model's history request. Results come back through an
 * observed live result and are handed to a multi-type adapter. An empty or failed result shows a
 * placeholder instead. The room id must be set before loadData runs, or the request uses 0.
 */
package com.lanlatix.weparty.game.redpacket.history

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.game.data.RedPacketHistoryRecord
import com.lanlatix.weparty.game.redpacket.viewmodel.RedPacketViewModel
import com.lanlatix.weparty.game.viewmodel.DefaultViewModelFactory
import resource.Resource
import kotlin.LazyThreadSafetyMode
import databinding.ActivityRedPacketHistoryBinding
import statusbar.StatusBarUtil

class RedPacketHistoryActivity : BaseActivity() {
    /**
     * NONE skips locking, so the binding must only be touched from one thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityRedPacketHistoryBinding.inflate(layoutInflater) }

    private val redPacketViewModel by viewModels<RedPacketViewModel> { DefaultViewModelFactory() }

    /**
     * Stays 0 unless the intent carries "extra_room_id" as a long or a numeric string.
     */
    var roomId = 0L

    private val listAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter()
    }

    override fun initView() {
        StatusBarUtil.setTransparent(this)
        setContentView(binding.root)

        // The record type needs a registered binder before any items are set.
        listAdapter.register(RedPacketHistoryRecord::class.java, RedPacketHistoryItemBinder())

        binding.recyclerView.apply {
            adapter = listAdapter
            layoutManager = LinearLayoutManager(this@RedPacketHistoryActivity)
        }
    }

    override fun injectRouter() {
        super.injectRouter()
        Router.inject(this)
    }

    override fun observeViewModel() {
        redPacketViewModel.historyResult.observe(this) {
            when (it) {
                is Resource.Success -> {
                    // An empty result shows the placeholder but leaves any earlier items in the
                    // adapter.
                    if (it.data.isEmpty()) {
                        showEmptyView()
                    } else {
                        listAdapter.setItems(it.data)
                        listAdapter.notifyDataSetChanged()
                    }
                }

                is Resource.Failure -> {
                    showEmptyView()
                }
                else -> {}
            }
        }
    }

    override fun loadData() {
        redPacketViewModel.getRedPacketHistory(roomId)
    }

    private fun showEmptyView() {
        binding.emptyErrorView.setContent(
            R.drawable.common_list_empty_ic,
            titleRes = R.string.commonui_list_empty
        )
    }
}

/*
 * Shows a paged two-column grid of history records from a view model shared with the parent
 * fragment, and opens a user profile when an avatar is tapped. Pull-to-refresh reloads the first
 * page and load-more asks for the next, both through the view model. Each historyLiveData emission
 * ends both indicators, turns load-more on or off from hasMore, and hands the list to the adapter.
 * loadData starts the first load.
 */
package com.lanlatix.weparty.brilelio

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import app.brilelio.data.BrileLioHistoryItem
import com.lanlatix.weparty.brilelio.databinding.FragmentTreasureHistoryBinding
import com.lanlatix.weparty.brilelio.viewmodel.BrileLioHistoryViewModel
import app.ui.decoration.GridSpacingDecoration
import com.lanlatix.frame.util.dp2px
import app.common.LazyFactory
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import treasurehistory.AvatarClickListener
import treasurehistory.TreasureRecordBinder

internal class TreasureHistoryFragment : BaseFragment(R.layout.fragment_treasure_history), AvatarClickListener {

    private val binding by viewBinding(FragmentTreasureHistoryBinding::bind)
    private val adapter by LazyFactory.create { MultiTypeListAdapter<BrileLioHistoryItem>() }
    /**
     * Scoped to the parent fragment, so the loaded pages are shared with it; requireParentFragment
     * throws if this fragment is not nested in another.
     */
    private val viewModel by viewModels<BrileLioHistoryViewModel>({ requireParentFragment() })

    override fun clickAvatar(uid: Long) {
        // A uid of 0 opens no profile.
        if (uid == 0L) return
        // Once the fragment is detached, activity is null and the tap is dropped.
        val act = activity ?: return
        Router.build(act, "/userProfile").putLongExtra("extra_uid", uid).navigate()
    }

    override fun initViews() {
        super.initViews()
        // The binder gets this fragment as its AvatarClickListener, so avatar taps come back to
        // clickAvatar.
        adapter.register(BrileLioHistoryItem::class.java, TreasureRecordBinder(this))
        binding.rvHistory.adapter = adapter
        val recyclerView = binding.rvHistory
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, SPAN_COUNT, RecyclerView.VERTICAL, false)
        val space = dp2px(12.5f)
        // 12.5dp is converted to pixels before it is given to the decoration for the two-column
        // grid.
        recyclerView.addItemDecoration(GridSpacingDecoration(SPAN_COUNT, 0, space, false))

        binding.refreshLayout.setEnableRefresh(true)
        // Load more is enabled once the first page reports more data
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.loadHistory()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                viewModel.loadMore()
            }
        })
    }

    override fun loadData() {
        super.loadData()
        viewModel.loadHistory()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.historyLiveData.observe(viewLifecycleOwner) {
            // Both indicators are finished because the emission does not say whether it answered a
            // refresh or a load-more.
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            // hasMore is read at each emission, so when it is false after the last page, load-more
            // stays off until a later emission turns it back on.
            binding.refreshLayout.setEnableLoadMore(viewModel.hasMore)
            adapter.submitAsync(it)
        }
    }

    companion object {
        private const val SPAN_COUNT = 2

        const val TAG = "TreasureHistoryFragment"
    }
}

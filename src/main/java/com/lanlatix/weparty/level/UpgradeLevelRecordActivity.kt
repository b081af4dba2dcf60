/*
 * Shows a pull-to-refresh list of level-up records and opens a user's profile when an avatar in a
 * row is tapped. Refresh and load-more gestures call the view model, and every record list it
 * emits is handled in one observer. That observer stops any running refresh or load-more spinner,
 * turns load-more on or off from hasMore, and submits the list to the adapter. refreshData
 * triggers the first loadRecords call.
 */
package com.lanlatix.weparty.level

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.level.adapter.UpgradeLevelRecordAdapter
import com.lanlatix.weparty.level.viewmodel.LevelViewModelFactory
import com.lanlatix.weparty.level.viewmodel.UpgradeLevelHistoryViewModel
import databinding.ActivityUpgradeLevelRecordBinding
import app.ui.decoration.BottomSpacingDecoration
import viewext.dp
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.level2.LevelUpOtherRecord
import com.scwang.smart.refresh.layout.api.RefreshLayout
import statusbar.StatusBarUtil
import kotlin.LazyThreadSafetyMode

class UpgradeLevelRecordActivity : BaseActivity(), UpgradeLevelRecordAdapter.Listener {

    /**
     * NONE skips locking, so the binding should be read only from the main thread.
     */
    private val binding: ActivityUpgradeLevelRecordBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityUpgradeLevelRecordBinding.inflate(layoutInflater)
    }

    private val viewModel by viewModels<UpgradeLevelHistoryViewModel> { LevelViewModelFactory() }

    private val listAdapter by lazy { MultiTypeListAdapter<LevelUpOtherRecord>() }

    override fun initView() {
        super.initView()
        StatusBarUtil.setTransparent(this)
        setContentView(binding.root)
        // The status bar was made transparent, so content draws under it; this top padding keeps
        // the title bar below it.
        binding.titleBar.setPadding(0, StatusBarUtil.statusBarHeight(this), 0, 0)
        // LevelUpOtherRecord rows are bound by UpgradeLevelRecordAdapter, which reports avatar
        // taps back to this activity through Listener.
        listAdapter.register(LevelUpOtherRecord::class.java, UpgradeLevelRecordAdapter(this))
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@UpgradeLevelRecordActivity)
            adapter = listAdapter
            addItemDecoration(BottomSpacingDecoration(20.dp))
        }
        binding.refreshLayout.apply {
            setEnableRefresh(true)
            // Load-more stays off until an emission reports hasMore.
            setEnableLoadMore(false)
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    viewModel.loadRecords()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    viewModel.loadMore()
                }
            })
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.getRecordLiveData().observe(this) { records ->
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.setEnableLoadMore(viewModel.hasMore)
            listAdapter.submit(records)
        }
    }

    override fun injectRouter() {
        super.injectRouter()
        Router.inject(this)
    }

    override fun refreshData() {
        super.refreshData()
        viewModel.loadRecords()
    }

    override fun onAvatarClick(uid: Long) {
        // A uid of 0 opens no profile.
        if (uid == 0L) return
        Router.build(this, "/userProfile")
            .putLongExtra("extra_uid", uid)
            .navigate()
    }
}

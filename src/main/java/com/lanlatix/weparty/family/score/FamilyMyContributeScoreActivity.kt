/*
 * Shows contribution score records in a vertical, pull-to-refresh list. onCreate wires the refresh
 * layout, list and adapter; initData then triggers the first load, and each pull-to-refresh
 * repeats it. Each load observes the view model's result, stops the refresh spinner and switches
 * between the list and an empty view: empty data and failures both show the empty view, while
 * other states leave the screen as it was.
 */
package com.lanlatix.weparty.family.score

import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseActivity
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeAdapter
import com.lanlatix.frame.commonui.widget.CommonEmptyErrorView
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.family.viewmodel.season.FamilySeasonViewModel
import model.MemberActionListener
import databinding.FamilyMyContributeScoreBinding
import binder.MemberActionViewBinder
import factory.FamilyInfoViewModelFactory
import statusbar.StatusBarUtil
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import app.common.lazyFactory
import resource.Resource
import app.ui.decoration.BottomSpacingDecoration
import kotlin.LazyThreadSafetyMode

class FamilyMyContributeScoreActivity : BaseActivity() {
    /**
     * NONE skips synchronization; the binding is inflated on its first access, which is the
     * setContentView call in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FamilyMyContributeScoreBinding.inflate(layoutInflater)
    }
    private val adapter by lazyFactory {
        MultiTypeAdapter()
    }
    private val viewModel by viewModels<FamilySeasonViewModel> { FamilyInfoViewModelFactory() }

    override fun onCreate() {
        super.onCreate()
        StatusBarUtil.setTransparent(this)
        setContentView(binding.root)

        binding.refreshLayout.setEnableRefresh(true)
        // Load-more is disabled, so the empty onLoadMore below is not triggered and each load
        // replaces the whole list.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadScore()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {}
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.addItemDecoration(
            BottomSpacingDecoration(ScreenUtil.dpToPx(8f), ScreenUtil.dpToPx(8f))
        )
        adapter.register(MemberActionListener::class.java, MemberActionViewBinder())
        binding.recyclerView.adapter = adapter
    }

    override fun initData() {
        super.initData()
        loadScore()
    }

    private fun loadScore() {
        viewModel.getSeasonContributeScore().observe(this) {
            // The spinner is stopped before the result is checked, so it ends for every emitted
            // state, including the ones the when ignores.
            binding.refreshLayout.finishRefresh()
            when(it) {
                is Resource.Success -> if (it.data.isEmpty()) {
                    showEmpty()
                } else {
                    showContent()
                    adapter.setItems(it.data)
                    adapter.notifyDataSetChanged()
                }
                is Resource.Failure -> showEmpty()
                else -> {}
            }
        }
    }

    private fun showContent() {
        binding.recyclerView.isVisible = true
        binding.emptyView.isVisible = false
    }

    private fun showEmpty() {
        binding.recyclerView.isVisible = false
        binding.emptyView.isVisible = true
        // Failures also land here, so a failed load shows the same empty icon and text as an empty
        // list.
        binding.emptyView.setContent(
            R.drawable.commonui_record_empty_ic,
            R.string.commonui_list_empty
        )
    }
}

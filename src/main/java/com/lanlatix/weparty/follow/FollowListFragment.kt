/*
 * Shows the user's follow list in a pull-to-refresh list, fetching it through the view model when
 * the view is created and again on each pull. Results arrive through a LiveData observer, which
 * ends the refresh animation and then hands the multi-type adapter one of three things: wrapped
 * follow items, a single follow-empty placeholder, or a single network-error placeholder. Every
 * item class submitted to the adapter needs a binder registered in initViews. Each resume reports
 * a show event for the follow page.
 */
package com.lanlatix.weparty.follow

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.module.follow.data.RelationEmptyErrorType
import com.lanlatix.weparty.follow.stat.FansFollowListStatEvent
import com.lanlatix.weparty.follow.viewmodel.FollowViewModel
import com.lanlatix.weparty.follow.viewmodel.FollowViewModelFactory
import databinding.FragmentFollowListBinding
import viewbinder.RelationEmptyViewBinder
import viewbinder.FollowItemViewBinder
import listener.ListListener
import app.follow.model.RelationItemBase
import app.follow.model.RelationEmptyErrorItemData as RelationEmptyItemData
import app.follow.model.FollowItemData
import app.common.fastLazy
import resource.Resource

class FollowListFragment : BaseFragment(R.layout.fragment_follow_list) {

    private val binding by viewBinding(FragmentFollowListBinding::bind)

    private val followViewModel by viewModels<FollowViewModel> {
        FollowViewModelFactory()
    }

    /**
     * Shared by initViews and the observer, so both follow items and placeholders go through this
     * one adapter.
     */
    private val listAdapter by fastLazy {
        MultiTypeListAdapter<RelationItemBase>(ListListener(true))
    }

    private fun refreshData() {
        followViewModel.getFollowList()
    }

    /**
     * Replaces any current rows with one placeholder, so stale follow rows disappear when the list
     * turns empty.
     */
    private fun showEmpty() {
        val list = mutableListOf<RelationItemBase>()
        list.add(RelationEmptyItemData(RelationEmptyErrorType.FollowEmpty))
        listAdapter.submitList(list)
    }

    private fun showError() {
        val list = mutableListOf<RelationItemBase>()
        list.add(RelationEmptyItemData(RelationEmptyErrorType.NetError))
        listAdapter.submitList(list)
    }

    override fun initViews() {
        super.initViews()
        listAdapter.register(FollowItemData::class.java, FollowItemViewBinder())
        listAdapter.register(RelationEmptyItemData::class.java, RelationEmptyViewBinder())
        // The layout manager needs a context; with no activity attached, the adapter is never set
        // on the list.
        activity?.let {
            binding.recyclerView.apply {
                adapter = listAdapter
                layoutManager = LinearLayoutManager(it)
            }
        }
        binding.refreshLayout.apply {
            setOnRefreshListener { refreshData() }
            setEnableLoadMore(false)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        followViewModel.followListLiveData.observe(viewLifecycleOwner, Observer {
            // Runs first so the refresh spinner stops on every outcome, including the early return
            // for an empty list.
            binding.refreshLayout.finishRefresh()
            val list = mutableListOf<RelationItemBase>()
            when (it) {
                is Resource.Success -> {
                    // An empty success becomes one follow-empty row rather than a blank list, so
                    // zero follows still shows one row.
                    if (it.data.isEmpty()) {
                        showEmpty()
                        return@Observer
                    }
                    it.data.forEach { data ->
                        list.add(FollowItemData(data))
                    }
                    listAdapter.submitList(list)
                    // Load-more stays disabled after each success, as set in initViews.
                    binding.refreshLayout.setEnableLoadMore(false)
                }
                // Any non-success result is shown as a network error item
                else -> {
                    showError()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        FansFollowListStatEvent(CommonEventValue.Action.SHOW).apply {
            page.setValue(FansFollowListStatEvent.Page.FOLLOW)
            report()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the first fetch without waiting for a pull gesture.
        refreshData()
    }
}

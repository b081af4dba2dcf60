/*
 * Shows the fans list as a pull-to-refresh RecyclerView, filled from FollowViewModel. When the
 * view is created, and on each pull-to-refresh, refreshData asks the view model for the list. The
 * fansListLiveData observer then turns each result into adapter rows. A non-empty success gives
 * one FansItemData row per user, an empty success gives one FansEmpty placeholder row, and any
 * other result gives one NetError placeholder row. Each resume also reports a SHOW statistics
 * event for the FAN page.
 */
package com.lanlatix.weparty.follow

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import viewbinder.RelationEmptyViewBinder
import binder.FansUserBinder
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.weparty.module.follow.data.RelationEmptyErrorType
import com.lanlatix.weparty.follow.databinding.FragmentFansListBinding
import com.lanlatix.weparty.follow.stat.FansFollowListStatEvent
import com.lanlatix.weparty.follow.viewmodel.FollowViewModel
import com.lanlatix.weparty.follow.viewmodel.FollowViewModelFactory
import resource.Resource
import app.common.fastLazy
import listener.ListListener
import app.follow.model.RelationEmptyErrorItemData
import app.follow.model.FansItemData as FansUserItem
import app.follow.model.RelationItemBase

class FansListFragment : BaseFragment(R.layout.fragment_fans_list) {
    private val binding by viewBinding(FragmentFansListBinding::bind)

    private val followViewModel: FollowViewModel by viewModels { FollowViewModelFactory() }

    /**
     * Built lazily on first use. Both row types are registered in initViews, and any list
     * submitted later must hold only these registered item classes.
     */
    private val listAdapter by fastLazy {
        MultiTypeListAdapter<RelationItemBase>(ListListener(true))
    }

    private fun refreshData() {
        followViewModel.getFansList()
    }

    /**
     * Replaces the whole list with one placeholder row, so any users shown before are removed.
     */
    private fun showEmpty() {
        val list = mutableListOf<RelationItemBase>()
        list.add(RelationEmptyErrorItemData(RelationEmptyErrorType.FansEmpty))
        listAdapter.submitList(list)
    }

    private fun showError() {
        val list = mutableListOf<RelationItemBase>()
        list.add(RelationEmptyErrorItemData(RelationEmptyErrorType.NetError))
        listAdapter.submitList(list)
    }

    override fun initViews() {
        super.initViews()
        listAdapter.register(FansUserItem::class.java, FansUserBinder())
        // RelationEmptyErrorItemData rows carry a RelationEmptyErrorType and render the empty or error state in
        // the same list as the users.
        listAdapter.register(RelationEmptyErrorItemData::class.java, RelationEmptyViewBinder())
        // The adapter and layout manager are set only while an activity is attached. Without one,
        // the RecyclerView gets no adapter and shows nothing.
        activity?.let { context ->
            binding.recyclerView.adapter = listAdapter
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
        }
        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
        // Only pull-to-refresh is enabled, so there is no paging.
        binding.refreshLayout.setEnableLoadMore(false)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        followViewModel.fansListLiveData.observe(viewLifecycleOwner) { result ->
            binding.refreshLayout.finishRefresh()
            val list = mutableListOf<RelationItemBase>()
            // Any Resource other than Success, whatever its subtype, falls to the NetError row.
            if (result is Resource.Success) {
                if (result.data.isEmpty()) {
                    showEmpty()
                } else {
                    result.data.forEach { user ->
                        list.add(FansUserItem(user))
                    }
                    listAdapter.submitList(list)
                }
            } else {
                showError()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so coming back to this fragment reports the event again.
        val event = FansFollowListStatEvent(CommonEventValue.Action.SHOW)
        event.page.setValue(FansFollowListStatEvent.Page.FAN)
        event.report()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the first load. The observer shows its result once fansListLiveData emits.
        refreshData()
    }
}

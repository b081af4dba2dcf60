/*
 * Shows a vertical list of friend-family rank rows and falls back to a single empty-state row when
 * there is nothing to show. The adapter maps PhotoItem rows to FriendFamilyRankViewBinder and the
 * empty item to EmptyStateBinder. loadData observes the view model's friend family rank result and
 * replaces the list contents. Row clicks come back through FamilyInfoListener.onFamilyClick, which
 * opens the family home page for that id.
 */
package com.lanlatix.weparty.family.home.rank

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.family.databinding.FragmentFriendFamilyRankBinding
import com.lanlatix.weparty.family.detail.adapter.EmptyStateBinder
import com.lanlatix.weparty.family.home.rank.adapter.FriendFamilyRankViewBinder
import com.lanlatix.weparty.family.viewmodel.rank.FamilyRankViewModel
import resource.Resource
import app.common.lazyFast
import app.ui.decoration.BottomSpacingDecoration
import factory.FamilyInfoViewModelFactory
import listener.FamilyInfoListener
import familymodel.FamilyEmptyState as FamilyEmptyItem
import familymodel.PhotoItem

internal class FriendFamilyRankFragment : BaseFragment(R.layout.fragment_friend_family_rank), FamilyInfoListener {

    companion object {
        /**
         * The arguments bundle is empty, so the fragment takes no parameters.
         */
        fun newInstance(): FriendFamilyRankFragment {
            val args = Bundle()
            return FriendFamilyRankFragment().also {
                it.arguments = args
            }
        }
    }

    private val binding by viewBinding(FragmentFriendFamilyRankBinding::bind)

    private val familyRankViewModel by viewModels<FamilyRankViewModel> { FamilyInfoViewModelFactory() }

    private val adapter: MultiTypeAdapter by lazyFast {
        MultiTypeAdapter()
    }

    override fun initViews() {
        super.initViews()
        with(binding) {
            recyclerView.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recyclerView.addItemDecoration(
                BottomSpacingDecoration(
                    ScreenUtil.dpToPx(12f)
                )
            )
            // Passing the fragment as the listener is what routes row clicks to onFamilyClick.
            adapter.register(PhotoItem::class.java, FriendFamilyRankViewBinder(this@FriendFamilyRankFragment))
            adapter.register(FamilyEmptyItem::class.java, EmptyStateBinder())
            recyclerView.adapter = adapter
        }
    }

    override fun loadData() {
        super.loadData()
        refreshRank()
    }

    private fun refreshRank() {
        // The observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed. A result of any other type leaves the list unchanged.
        familyRankViewModel.getFriendFamilyRank().observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> {
                    // An empty success list shows the same single empty-state row as a failure.
                    if (result.data.isNotEmpty()) {
                        adapter.setItems(result.data)
                        adapter.notifyDataSetChanged()
                    } else {
                        showEmptyView()
                    }
                }
                is Resource.Failure -> {
                    showEmptyView()
                }
            }
        }
    }

    private fun showEmptyView() {
        // The list is typed Any so it can hold the empty-state item.
        val emptyItem = arrayListOf<Any>()
        val data = FamilyEmptyItem()
        emptyItem.add(data)
        adapter.setItems(emptyItem)
        adapter.notifyDataSetChanged()
    }

    override fun onFamilyClick(familyId: Long) {
        super.onFamilyClick(familyId)
        // If the fragment has no activity, the click is dropped.
        activity?.let {
            Router.build(it, "/family/home").putLongExtra("family_id", familyId).navigate()
        }
    }

}

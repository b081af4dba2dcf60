/*
 * Builds a vertical multi-type list for the square screen. A fragment-scoped season view model
 * supplies the season config; every result rebuilds the list as an optional rewards item, one
 * shared create item and a pager item holding three rank tabs. An activity-scoped family info view
 * model only flips the create item's hidden flag and refreshes its row. The rewards binder is kept
 * so it can be released in onDestroy, and the nested scrolling layout gets the recycler here and a
 * divide view through setDivideView.
 */
package com.lanlatix.weparty.family.square

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeAdapter
import com.lanlatix.weparty.commonui.widget.nestedscrolling.RVNestedScrollingLayout
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.family.home.rank.FamilyDailyRankFragment
import com.lanlatix.weparty.family.home.rank.FamilySeasonRankFragment
import com.lanlatix.weparty.family.home.rank.FriendFamilyRankFragment
import com.lanlatix.weparty.family.square.adapter.FamilyCreateItemViewBinder
import com.lanlatix.weparty.family.square.adapter.FamilySeasonRewardsViewBinder
import com.lanlatix.weparty.family.square.adapter.FamilySquareViewPagerViewBinder
import com.lanlatix.weparty.family.viewmodel.info.FamilyInfoViewModel
import com.lanlatix.weparty.family.viewmodel.season.FamilySeasonViewModel
import databinding.FragmentFamilySquareBinding
import factory.FamilyInfoViewModelFactory
import familydata.FamilyCreateItem
import familydata.FamilyListItem
import familymodel.FamilyViewPagerItem
import familydata.RoomContext
import app.ui.pager.Tab
import statusbar.StatusBarUtil
import resource.Resource
import app.common.fastLazy

/**
 * <pre>
 * Description: 公会广场
 * </pre>
 */
class FamilySquareFragment : BaseFragment(R.layout.fragment_family_square), RVNestedScrollingLayout.DivideViewReceiver {

    companion object {
        fun newInstance() = FamilySquareFragment()
    }

    private val binding: FragmentFamilySquareBinding by viewBinding(FragmentFamilySquareBinding::bind)

    /**
     * Scoped to the activity, so this instance is shared with other fragments hosted by the same
     * activity.
     */
    private val familyInfoViewModel: FamilyInfoViewModel by viewModels({ requireActivity() }) { FamilyInfoViewModelFactory() }

    /**
     * Scoped to this fragment only, unlike the family info model above.
     */
    private val familySessionViewModel: FamilySeasonViewModel by viewModels { FamilyInfoViewModelFactory() }

    /**
     * Set in initViews and left null if views were never built, hence the safe call in onDestroy.
     */
    private var familySeasonRewardsViewBinder: FamilySeasonRewardsViewBinder? = null

    private val adapter by fastLazy {
        MultiTypeAdapter()
    }

    /**
     * One instance is reused in every rebuilt list, so a hidden flag set in observeViewModel
     * survives later season reloads.
     */
    private val familyCreateItem = FamilyCreateItem(false)

    override fun initViews() {
        super.initViews()
        (binding.nestedScrollingLayout.layoutParams as ConstraintLayout.LayoutParams).topMargin += StatusBarUtil.getStatusBarHeight(requireContext())
        binding.nestedScrollingLayout.recyclerView = binding.recyclerView
        val binder = FamilySeasonRewardsViewBinder().apply {
            familySeasonRewardsViewBinder = this
        }
        adapter.register(RoomContext::class.java, binder)
        adapter.register(FamilyCreateItem::class.java, FamilyCreateItemViewBinder())
        adapter.register(FamilyViewPagerItem::class.java, FamilySquareViewPagerViewBinder(this, this))
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
    }

    override fun loadData() {
        super.loadData()
        getSeasonConfig()
    }

    private fun getSeasonConfig() {
        // Observed with the view lifecycle, so updates stop once the view is gone; each emission
        // replaces the whole list.
        familySessionViewModel.getSeasonConfig().observe(viewLifecycleOwner) {
            val items = mutableListOf<Any>()
            // Defaults to 1 when the result is not Success; an error then yields just the create
            // item and the pager, with the season tab opened for season 1.
            var season = 1
            if (it is Resource.Success) {
                binding.root.visibility = View.VISIBLE
                items.add(it.data)
                season = it.data.season
            }
            items.add(familyCreateItem)
            val tabs = arrayListOf<Tab>()
            // Tabs hold factories, so rank fragments are created only when needed, capturing the
            // season chosen above.
            tabs.add(Tab(R.string.family_season) { FamilySeasonRankFragment.newInstance(season) })
            tabs.add(Tab(R.string.family_daily) { FamilyDailyRankFragment.newInstance() })
            tabs.add(Tab(R.string.family_friend_family) { FriendFamilyRankFragment.newInstance() })
            items.add(FamilyViewPagerItem(tabs))
            adapter.items = items
            adapter.notifyDataSetChanged()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        familyInfoViewModel.getFamilyInfoLiveData().observe(this) { info ->
            familyCreateItem.updateHidden(info == null)
            val list = mutableListOf<Int>()
            // Positions are collected first and notified after the loop, so no change event fires
            // while iterating the items.
            adapter.items.forEachIndexed { index, item ->
                if (item is FamilyListItem && item is FamilyCreateItem) {
                    list.add(index)
                }
            }
            list.forEach {
                adapter.notifyItemChanged(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the rewards binder when the fragment itself is destroyed, not just its view.
        familySeasonRewardsViewBinder?.release()
    }

    override fun setDivideView(view: View) {
        binding.nestedScrollingLayout.divideView = view
    }

}

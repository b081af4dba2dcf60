/*
 * Shows one season's family ranking, with buttons that step between season 1 and the season the
 * fragment was opened with. newInstance stores that season, and onCreate reads it as both the
 * starting season and the upper bound. Each button press moves currentSeason and calls showSeason,
 * which updates the buttons and label and then calls refreshRank. refreshRank observes the view
 * model's result for that season and fills the shared MultiTypeAdapter with a top-three section
 * plus single rows, or with an empty-state row. myFamilyRankComp is a lateinit set in
 * initComponents, so a success result reaching refreshRank before that would throw.
 */
package com.lanlatix.weparty.family.home.rank

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.family.detail.adapter.EmptyStateBinder
import com.lanlatix.weparty.family.home.comp.MyFamilyRankComp
import com.lanlatix.weparty.family.home.rank.adapter.FamilyRankItemAdapter
import com.lanlatix.weparty.family.home.rank.adapter.FamilyRankSectionAdapter
import com.lanlatix.weparty.family.viewmodel.season.FamilySeasonViewModel
import app.common.LazyFactory
import resource.Resource
import familybinding.FragmentFamilySeasonRankBinding
import factory.FamilyInfoViewModelFactory
import listener.FamilyInfoListener
import familymodel.FamilyEmptyState
import com.lanlatix.weparty.module.family.data.FamilyRankInfo as FamilyRankItem
import familymodel.FamilyRankSection

class FamilySeasonRankFragment : BaseFragment(R.layout.fragment_family_season_rank), FamilyInfoListener {

    companion object {

        private const val MIN_SEASON = 1

        fun newInstance(season: Int): FamilySeasonRankFragment {
            return FamilySeasonRankFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read back in onCreate.
                    putInt("family_season", season)
                }
            }
        }
    }

    private val binding: FragmentFamilySeasonRankBinding by viewBinding(FragmentFamilySeasonRankBinding::bind)

    private val familySeasonViewModel: FamilySeasonViewModel by viewModels { FamilyInfoViewModelFactory() }

    private lateinit var myFamilyRankComp: MyFamilyRankComp

    private val adapter: MultiTypeAdapter by LazyFactory.create { MultiTypeAdapter() }

    /**
     * Kept within MIN_SEASON..maxSeason because showSeason hides whichever button would leave that
     * range.
     */
    private var currentSeason: Int = MIN_SEASON

    private var maxSeason: Int = MIN_SEASON

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to MIN_SEASON. For example, newInstance(4) gives
        // currentSeason 4 and maxSeason 4, so only the previous button shows at first.
        currentSeason = arguments?.getInt("family_season", MIN_SEASON) ?: MIN_SEASON
        maxSeason = currentSeason
    }

    override fun initComponents() {
        super.initComponents()
        val comp = MyFamilyRankComp(this, binding.myFamilyRank)
        comp.start()
        myFamilyRankComp = comp
    }

    override fun initViews() {
        super.initViews()
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        adapter.register(FamilyRankSection::class.java, FamilyRankSectionAdapter(this))
        adapter.register(FamilyRankItem::class.java, FamilyRankItemAdapter(this))
        adapter.register(FamilyEmptyState::class.java, EmptyStateBinder())
        binding.recyclerView.adapter = adapter
        // The button is hidden at MIN_SEASON, so a press can only lower the season to a value that
        // is still valid.
        binding.prevButton.setOnClickListener {
            currentSeason--
            showSeason(currentSeason)
        }
        // Hidden at maxSeason, so a press can never go past the opening season.
        binding.nextButton.setOnClickListener {
            currentSeason++
            showSeason(currentSeason)
        }
    }

    override fun loadData() {
        super.loadData()
        showSeason(currentSeason)
    }

    private fun refreshRank() {
        // The season is captured here so that the observer below can compare it with currentSeason
        // when a result arrives.
        val season = currentSeason
        val result = familySeasonViewModel.getSeasonRank(season)
        // A result whose captured season no longer equals currentSeason is dropped. This way a
        // late reply for season 2 cannot overwrite the list after the user has moved on to season
        // 3.
        result.observe(viewLifecycleOwner) { resource ->
            if (season != currentSeason) return@observe
            when (resource) {
                is Resource.Success -> {
                    val rankPage = resource.data
                    if (rankPage.list.isEmpty()) {
                        showEmptyView()
                    } else {
                        // The first three families share one section; the rest are listed one by one.
                        val data = mutableListOf<Any>()
                        // With 2 families, both go into one section. With 5 families, the section
                        // holds 3 and the remaining 2 follow as separate rows.
                        if (rankPage.list.size < 3) {
                            data.add(FamilyRankSection(rankPage.list.subList(0, rankPage.list.size)))
                        } else {
                            data.add(FamilyRankSection(rankPage.list.subList(0, 3)))
                            data.addAll(rankPage.list.subList(3, rankPage.list.size))
                        }
                        adapter.items = data
                        adapter.notifyDataSetChanged()
                    }
                    // The user's own rank is shown even when the list is empty.
                    myFamilyRankComp.showRank(rankPage.myRank)
                }
                is Resource.Failure -> {
                    // On failure, the list shows the empty state, and the user's own rank is left
                    // unchanged.
                    showEmptyView()
                }
            }
        }
    }

    private fun showEmptyView() {
        // A single FamilyEmptyState row replaces the whole list, so rows from the previous season are
        // not left behind.
        adapter.items = mutableListOf<Any>(FamilyEmptyState())
        adapter.notifyDataSetChanged()
    }

    private fun showSeason(season: Int) {
        // If maxSeason is 1, both buttons are hidden.
        binding.prevButton.isVisible = season != MIN_SEASON
        binding.nextButton.isVisible = season != maxSeason
        binding.seasonText.text = ResourceUtil.getString(R.string.family_season_num, season)
        refreshRank()
    }

    /**
     * Opens the family home page for the clicked family, but only while the fragment is attached
     * to an activity.
     */
    override fun onFamilyClick(familyId: Long) {
        super.onFamilyClick(familyId)
        activity?.let {
            Router.build(it, "/family/home")
                .putLongExtra("family_id", familyId)
                .navigate()
        }
    }
}

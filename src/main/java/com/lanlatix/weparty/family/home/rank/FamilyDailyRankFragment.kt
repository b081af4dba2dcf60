/*
 * Shows one day's family ranking, paged one day at a time. Each click shifts date by one day and
 * calls showDate, which updates the label and the next-day button and then has refreshRank request
 * that day from the view model and observe the result. Success fills the list with a header
 * section of up to three families plus one row per remaining family. An empty list or a failure
 * shows a single empty-state row.
 */
package com.lanlatix.weparty.family.home.rank

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeAdapter
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.formatDateOnly
import com.lanlatix.weparty.family.R
import com.lanlatix.weparty.family.detail.adapter.EmptyStateBinder
import com.lanlatix.weparty.family.home.comp.MyFamilyRankComp
import com.lanlatix.weparty.family.home.rank.adapter.FamilyRankItemAdapter
import com.lanlatix.weparty.family.home.rank.adapter.FamilyRankSectionAdapter
import com.lanlatix.weparty.family.viewmodel.rank.FamilyRankViewModel
import familymodel.FamilyEmptyState
import com.lanlatix.weparty.module.family.data.FamilyRankInfo as FamilyRankItem
import familymodel.FamilyRankSection
import listener.FamilyInfoListener
import databinding.FragmentFamilyDailyRankBinding
import factory.FamilyInfoViewModelFactory
import resource.Resource
import app.common.fastLazy

class FamilyDailyRankFragment : BaseFragment(R.layout.fragment_family_daily_rank), FamilyInfoListener {

    private val binding by viewBinding(FragmentFamilyDailyRankBinding::bind)
    private val familyRankViewModel by viewModels<FamilyRankViewModel> { FamilyInfoViewModelFactory() }
    private val adapter by fastLazy {
        MultiTypeAdapter()
    }
    /**
     * Only the calendar day of this timestamp reaches the request and the label, via
     * formatDateOnly.
     */
    private var date = System.currentTimeMillis()
    private lateinit var myFamilyRankComp: MyFamilyRankComp


    companion object {
        fun newInstance() = FamilyDailyRankFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Each call adds another observer tied to the view lifecycle, and the date check below keeps
     * older ones from overwriting the list.
     */
    private fun refreshRank() {
        val requestedDate = date
        val data = familyRankViewModel.getFamilyDailyRank(formatDateOnly(date), null, null)
        data.observe(viewLifecycleOwner) {
            // Results for a day that is no longer shown are ignored.
            if (requestedDate != date) return@observe
            when(it) {
                is Resource.Success -> {
                    val data = it.data
                    val items = data.list
                    if (items.isEmpty()) {
                        showEmptyView()
                    }else {
                        // The first three families are shown together in one header section
                        val rankList = ArrayList<Any>()
                        // Example: 2 items give one section of 2, while 10 items give a section of
                        // the first 3 plus 7 single rows.
                        if (items.size < 3) {
                            val subList = items.subList(0, items.size)
                            rankList.add(FamilyRankSection(subList))
                        }else {
                            val subList = items.subList(0, 3)
                            rankList.add(FamilyRankSection(subList))
                            val otherList = items.subList(3, items.size)
                            rankList.addAll(otherList)
                        }
                        adapter.setItems(rankList)
                        adapter.notifyDataSetChanged()
                    }
                    // Runs for empty lists too, so the own-rank bar follows the shown day, while a
                    // failure leaves it unchanged.
                    myFamilyRankComp.showRank(data.myRank)
                }
                is Resource.Failure -> {
                    showEmptyView()
                }
                else -> Unit
            }
        }
    }

    private fun showDate(time: Long) {
        // The next-day button is hidden when the shown time is today or later than now.
        val now = System.currentTimeMillis()
        // Example: any time on the current calendar day, or later than now, hides the button, so
        // forward paging stops at today.
        binding.nextDay.visibility = if (time > now || formatDateOnly(time) == formatDateOnly(now)) View.GONE else View.VISIBLE
        binding.dateText.text = formatDateOnly(time)
        refreshRank()
    }

    /**
     * Replaces all rows with one FamilyEmptyState, drawn by the EmptyStateBinder registered in
     * initViews.
     */
    private fun showEmptyView() {
        val itemList = ArrayList<Any>()
        itemList.add(FamilyEmptyState())
        adapter.setItems(itemList)
        adapter.notifyDataSetChanged()
    }

    override fun initComponents() {
        super.initComponents()
        myFamilyRankComp = MyFamilyRankComp(this, binding.myFamilyRank)
        myFamilyRankComp.start()
    }

    override fun initViews() {
        super.initViews()
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Rows are matched to binders by class, so refreshRank and showEmptyView only add these
        // three item types.
        adapter.register(FamilyRankSection::class.java, FamilyRankSectionAdapter(this))
        adapter.register(FamilyRankItem::class.java, FamilyRankItemAdapter(this))
        adapter.register(FamilyEmptyState::class.java, EmptyStateBinder())
        binding.recyclerView.adapter = adapter
        binding.prevDay.setOnClickListener {
            // One day is 86,400,000 ms, small enough for Int arithmetic before it is added to the
            // Long date.
            date -= 1000 * 3600 * 24
            showDate(date)
        }
        binding.nextDay.setOnClickListener {
            date  += 1000 * 3600 * 24
            showDate(date)
        }
    }

    override fun onFamilyClick(familyId: Long) {
        super.onFamilyClick(familyId)
        activity?.let {
            // Nothing happens once the fragment has no activity, and the clicked ID goes as a long
            // extra under family_id.
            Router.build(it, "/family/home").putLongExtra("family_id", familyId).navigate()
        }

    }

    /**
     * Shows the day held in date, which is today on first load.
     */
    override fun loadData() {
        super.loadData()
        showDate(date)
    }
}

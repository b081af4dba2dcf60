/*
 * Shows the user's family rank row, with its visibility driven from two places. The
 * activity-scoped family info LiveData hides the row whenever its value is null and shows it
 * otherwise. showRank hides the row for a null rank and otherwise fills in the ranking, cover,
 * name and score. Both paths write the same visibility, so whichever runs last decides it.
 */
package com.lanlatix.weparty.family.home.comp

import android.view.View

import androidx.lifecycle.LifecycleOwner

import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.activityViewModels
import com.lanlatix.weparty.family.viewmodel.info.FamilyInfoViewModel

import com.lanlatix.weparty.module.family.data.FamilyRankInfo as FamilyRankItem

import databinding.FamilyMyRankBinding

import factory.FamilyInfoViewModelFactory

class MyFamilyRankComp(lifecycleOwner: LifecycleOwner, val binding: FamilyMyRankBinding) : ViewComponent(lifecycleOwner) {

    /**
     * Activity-scoped, so components in the same activity observe the same family info instance.
     */
    private val familyInfoViewModel by activityViewModels<FamilyInfoViewModel> { FamilyInfoViewModelFactory() }

    override fun onCreate() {
        super.onCreate()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Observed with viewLifecycleOwner, so updates stop once that owner is destroyed.
        familyInfoViewModel.getFamilyInfoLiveData().observe(viewLifecycleOwner) {
            when(it) {
                null -> binding.root.visibility = View.GONE
                else -> binding.root.visibility = View.VISIBLE
            }
        }
    }

    fun showRank(rank: FamilyRankItem?) {
        when(rank) {
            null -> binding.root.visibility = View.GONE
            else -> {
                binding.root.visibility = View.VISIBLE
                // A ranking of 0 shows as a dash: 0 displays "-", while 7 displays "7".
                binding.tvRank.text = if (rank.ranking == 0) "-" else "${rank.ranking}"
                binding.coverIv.setImageUrl(rank.coverUrl)
                binding.tvName.text = rank.name
                binding.tvScore.text = rank.rankScore.toString()
            }
        }
    }
}

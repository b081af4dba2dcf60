/*
 * Binds a FamilyInfo item to a card showing the cover, name, member count, declaration and a
 * horizontal medal strip. Each ViewHolder owns its own medal adapter and sets up the nested
 * RecyclerView once, when the holder is created. bind only pushes data, so a recycled holder
 * reuses that setup. The listener passed in reaches each medal through FamilyMedalViewBinder.
 */
package com.lanlatix.weparty.family.detail.adapter

import app.ui.decoration.EdgeSpacingDecoration as SpaceItemDecoration

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.BaseItemViewBinder
import com.lanlatix.weparty.module.family.data.FamilyMedal

import com.lanlatix.weparty.module.family.data.FamilyInfo

import listener.FamilyInfoListener

import familybinding.FamilyInfoBinding

class FamilyInfoViewBinder(private val listener: FamilyInfoListener) :
    BaseItemViewBinder<FamilyInfo, FamilyInfoViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = FamilyInfoBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: FamilyInfo) {
        holder.bind(item)
    }

    inner class ViewHolder(binding: FamilyInfoBinding): BindingViewHolder<FamilyInfoBinding>(binding) {
        /**
         * Created on first access in init, so each holder gets its own adapter rather than sharing
         * one.
         */
        private val medalAdapter by lazy {
            MultiTypeListAdapter(FamilyMedalDiffCallback())
        }

        /**
         * Runs once per holder; doing this in bind would add another spacing decoration on every
         * rebind.
         */
        init {
            binding.medalRecycler.addItemDecoration(SpaceItemDecoration(7f, 0f, 0f))
            binding.medalRecycler.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            medalAdapter.register(FamilyMedal::class.java, FamilyMedalViewBinder(listener))
            binding.medalRecycler.adapter = medalAdapter
        }

        fun bind(item: FamilyInfo) {
            binding.apply {
                this.familyCoverIv.setImageUrl(item.coverUrl)
                this.familyNameTv.text = item.name
                // Shows the count against the limit, for example memberNum 12 and memberNumLimit
                // 50 give "12/50".
                this.memberCountTv.text = "${item.memberNum}/${item.memberNumLimit}"
                this.contentView.text = item.declaration
                medalAdapter.submitAsync(item.medals)
            }
        }
    }
}

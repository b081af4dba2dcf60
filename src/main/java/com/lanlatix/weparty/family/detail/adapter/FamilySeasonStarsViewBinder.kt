/*
 * Binds a SeasonStarsItem to a horizontally scrolling row of stars. In init, each ViewHolder
 * builds its own MultiTypeListAdapter, registers StarViewBinder with the shared listener, and
 * attaches spacing and a layout manager, once per holder. bind then only submits item.stars.
 * Recycling a holder for another season's item therefore replaces the list without touching the
 * RecyclerView setup.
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

import familymodel.SeasonStarsItem
import familymodel.StarItem

import familybinding.FamilySeasonStarsBinding

import loader.FamilySeasonStarsListener

class FamilySeasonStarsViewBinder(private val listener: FamilySeasonStarsListener) :
    BaseItemViewBinder<SeasonStarsItem, FamilySeasonStarsViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = FamilySeasonStarsBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SeasonStarsItem) {
        holder.bind(item)
    }

    inner class ViewHolder(binding: FamilySeasonStarsBinding) : BindingViewHolder<FamilySeasonStarsBinding>(binding) {

        private val adapter by lazy {
            MultiTypeListAdapter(StarDiffCallback())
        }

        init {
            // Added only in init, because each addItemDecoration call stacks another decoration on
            // the same RecyclerView.
            binding.starRecycler.addItemDecoration(SpaceItemDecoration(7.5f, 12f, 12f))
            binding.starRecycler.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
            adapter.register(StarItem::class.java, StarViewBinder(listener))
            binding.starRecycler.adapter = adapter
        }

        fun bind(item: SeasonStarsItem) {
            // Only the star list changes per bind; the row keeps its adapter and layout setup
            // across items.
            adapter.submitAsync(item.stars)
        }
    }
}

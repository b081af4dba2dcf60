/*
 * Binds a FamilyRankInfo to a rank row, sharing the filling through showRankRow so that the
 * section header's top rows look the same as these.
 */
package com.lanlatix.weparty.family.home.rank.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.module.family.data.FamilyRankInfo
import familybinding.FamilyRankItemBinding
import listener.FamilyInfoListener

/** One family of a rank below the first three: place, cover, name, score; a click opens the family. */
class FamilyRankItemAdapter(private val listener: FamilyInfoListener) :
    ItemViewBinder<FamilyRankInfo, BindingViewHolder<FamilyRankItemBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<FamilyRankItemBinding> =
        BindingViewHolder(FamilyRankItemBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<FamilyRankItemBinding>, item: FamilyRankInfo) {
        showRankRow(holder.binding, item, listener)
    }
}

/**
 * Sets every field on each call because rows are reused; the ranking is shown as given, and a
 * click passes the family's id, not the row position.
 */
internal fun showRankRow(binding: FamilyRankItemBinding, item: FamilyRankInfo, listener: FamilyInfoListener) {
    binding.tvRank.text = "${item.ranking}"
    binding.coverIv.setImageUrl(item.coverUrl)
    binding.tvName.text = item.name
    binding.tvScore.text = item.rankScore.toString()
    // The lambda captures this item's familyId, so a recycled row opens the family it now shows.
    binding.root.setOnClickListener { listener.onFamilyClick(item.familyId) }
}

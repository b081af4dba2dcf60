/*
 * Fills a rank's header block, reusing showRankRow for each of the binding's fixed top rows.
 */
package com.lanlatix.weparty.family.home.rank.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import familybinding.FamilyRankSectionBinding
import familymodel.FamilyRankSection
import listener.FamilyInfoListener

/** The head of a rank: its first three families, each a row; a row with no family is hidden. */
class FamilyRankSectionAdapter(private val listener: FamilyInfoListener) :
    ItemViewBinder<FamilyRankSection, BindingViewHolder<FamilyRankSectionBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<FamilyRankSectionBinding> =
        BindingViewHolder(FamilyRankSectionBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<FamilyRankSectionBinding>, item: FamilyRankSection) {
        // Pairs slot i with list entry i; for example, with three slots and two families, slots 0
        // and 1 are filled and slot 2 is hidden, and list entries beyond the slot count are not
        // shown here.
        holder.binding.tops.forEachIndexed { i, row ->
            val family = item.list.getOrNull(i)
            // Visibility is set both ways on each bind so a reused header keeps no row hidden or
            // shown from an earlier section.
            row.root.isVisible = family != null
            if (family != null) showRankRow(row, family, listener)
        }
    }
}

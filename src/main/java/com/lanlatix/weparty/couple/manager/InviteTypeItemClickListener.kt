/*
 * Keeps a single selection in the invite-type list: a click selects the clicked type, clears any
 * other selected item and refreshes only the rows that changed.
 */
package com.lanlatix.weparty.couple.manager

import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.couple.data.CoupleTypeItem
import couplelistener.ItemClickListener

class InviteTypeItemClickListener(
    private val adapter: MultiTypeListAdapter<CoupleTypeItem>
) : ItemClickListener {

    override fun onItemClick(item: CoupleTypeItem) {
        // Clicking the item that is already selected changes nothing, so no rows are redrawn.
        if (item.selected) return
        val changedIndexList = mutableListOf<Int>()
        adapter.items.forEachIndexed { index, element ->
            val coupleTypeItem = element as? CoupleTypeItem ?: return@forEachIndexed
            if (coupleTypeItem.type == item.type) {
                coupleTypeItem.selected = true
                changedIndexList.add(index)
            } else if (coupleTypeItem.selected) {
                coupleTypeItem.selected = false
                changedIndexList.add(index)
            }
        }
        // For example, with row 0 selected and row 2 clicked, only indices 0 and 2 are collected
        // and notified.
        changedIndexList.forEach {
            adapter.notifyItemChanged(it)
        }
    }
}

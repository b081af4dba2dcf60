package com.lanlatix.weparty.couple.manager

import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.couple.data.CoupleTypeItem
import listener.ItemClickListener

class InviteTypeItemClickListener(
    private val adapter: MultiTypeListAdapter<CoupleTypeItem>
) : ItemClickListener<CoupleTypeItem> {

    override fun onItemClick(item: CoupleTypeItem) {
        // Tapping the already selected type changes nothing, so exactly one stays selected.
        if (item.isSelected) return
        // Only rows whose state flips are refreshed, e.g. moving from index 0 to 2 notifies 0 and
        // 2.
        val changedIndexList = mutableListOf<Int>()
        adapter.items.forEachIndexed { index, element ->
            val coupleTypeItem = element as? CoupleTypeItem ?: return@forEachIndexed
            if (coupleTypeItem.type == item.type) {
                coupleTypeItem.isSelected = true
                changedIndexList.add(index)
            } else if (coupleTypeItem.isSelected) {
                coupleTypeItem.isSelected = false
                changedIndexList.add(index)
            }
        }
        changedIndexList.forEach {
            adapter.notifyItemChanged(it)
        }
    }
}

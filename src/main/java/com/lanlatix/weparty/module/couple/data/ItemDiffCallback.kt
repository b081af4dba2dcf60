package com.lanlatix.weparty.module.couple.data

class ItemDiffCallback: DiffItem {
    /**
     * Reports equal contents for every pair, whatever newItem holds.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return true
    }
}

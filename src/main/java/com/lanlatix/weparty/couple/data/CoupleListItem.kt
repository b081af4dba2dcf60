package com.lanlatix.weparty.couple.data

/** A row of the couple lists (the showcase's sections, goods and empty state), compared by the rows themselves. */
interface CoupleListItem {
    fun areItemsTheSame(newItem: CoupleListItem): Boolean

    fun areContentsTheSame(newItem: CoupleListItem): Boolean
}

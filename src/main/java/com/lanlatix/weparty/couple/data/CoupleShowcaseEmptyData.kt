/*
 * List item for an empty showcase slot, identified only by its CoupleShowcaseEmptyType.
 */
package com.lanlatix.weparty.couple.data

data class CoupleShowcaseEmptyData(
    val type: CoupleShowcaseEmptyType
) : CoupleListItem {

    /**
     * Contents match only when the other item is also empty data and its type is equal.
     */
    override fun areContentsTheSame(newItem: CoupleListItem): Boolean {
        return if (newItem is CoupleShowcaseEmptyData) {
            this.type == newItem.type
        } else {
            false
        }
    }

    override fun areItemsTheSame(newItem: CoupleListItem): Boolean =
        newItem is CoupleShowcaseEmptyData
}

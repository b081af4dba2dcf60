package com.lanlatix.weparty.couple.data

import good.GoodInfo

/** A titled section of the showcase: the goods given one way between the couple. */
data class CoupleShowcaseGiveGoodSection(
    val title: String,
    val goodList: List<GoodInfo>
) : CoupleListItem {

    override fun areItemsTheSame(newItem: CoupleListItem): Boolean =
        newItem is CoupleShowcaseGiveGoodSection && newItem.title == title

    override fun areContentsTheSame(newItem: CoupleListItem): Boolean = newItem == this
}

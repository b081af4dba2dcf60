package com.lanlatix.weparty.level.data

import java.io.Serializable

/**
 * One reward of a level or birthday gift bag as the reward dialogs show it: the resource, its picture and name,
 * how many bundles (giftCount) of how many items (giftNum), and for how many days it lasts (0: no expiry).
 * Passed to the dialogs in a Serializable list argument.
 */
data class GiftItemData(
    val giftId: Int,
    val giftImg: String?,
    val giftName: String,
    val giftCount: Int,
    val giftNum: Int,
    val giftExpiredDay: Long
) : Serializable

package com.lanlatix.weparty.backpack

/** The answer to a custom ID sent as a gift: op is GiftGoodIdOpType's code (1 receive, 2 reject). */
data class GiftGoodIdRequest(val id: Int, val op: Int)

/**
 * Sends count of one package item (id, its linked good and type) to receiver (the user's own id to use it); goodId
 * is the custom ID chosen for a custom-ID item.
 */
data class UserPackageGiftRequest(
    val id: Long,
    val receiver: Long?,
    val linkId: Int,
    val type: Int,
    val count: Long,
    val goodId: Long? = null
)

/** Sends a package gift (gid, category and price of the item) from uid to each receiver, in a room or not. */
data class GiftSendRequest(
    val roomId: Long?,
    val count: Int,
    val price: Long,
    val gid: Int,
    val category: Int,
    val uid: Long,
    val receivers: List<Long>,
    val msgFlag: Long?,
    val comboId: Int?,
    val goodId: Long? = null
)

/*
 * Request body naming the goods to gift and the receiving target.
 */
package store.goods

import com.google.gson.annotations.SerializedName

data class GiftGoodReq(
    @SerializedName("goodsId") private val goodsId: Long,
    @SerializedName("targetId") private val targetId: Long
)

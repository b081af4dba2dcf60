/*
 * Request body carrying the good to buy and the discount applied.
 */
package store.goods

import com.google.gson.annotations.SerializedName

data class BuyGoodIdReq(
        @SerializedName("goodId") private val goodId: Long,
        @SerializedName("discountId") private val discountId: Long
)

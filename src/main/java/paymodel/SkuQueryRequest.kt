package paymodel

import com.google.gson.annotations.SerializedName

/** The recharge product list request: the pay channels (PayChannel values) whose products are wanted. */
data class SkuQueryRequest(
    @SerializedName("country")
    val country: List<String>
)

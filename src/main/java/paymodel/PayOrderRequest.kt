package paymodel

import com.google.gson.annotations.SerializedName

/** Creates the server's order for a product before it is paid: price in units (e.g. 1.99), or null. */
data class PayOrderRequest(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: String?,
    @SerializedName("channel")
    val channel: String,
    @SerializedName("currency")
    val currency: String? = null,
    @SerializedName("price")
    val price: Float? = null
)

package paymodel

import com.google.gson.annotations.SerializedName

/** The order the server created (its id is the payment's transaction id). */
data class CreateOrderResponse(
    @SerializedName("orderId")
    val orderId: String? = null
)

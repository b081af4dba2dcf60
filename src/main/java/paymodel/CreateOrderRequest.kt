package paymodel

import com.google.gson.annotations.SerializedName

/** A paid store purchase handed to the server to verify against its order (transactionId). */
data class CreateOrderRequest(
    @SerializedName("orderId")
    val orderId: String?,
    @SerializedName("transactionId")
    val transactionId: String,
    @SerializedName("itemId")
    val itemId: String,
    @SerializedName("paytoken")
    val paytoken: String,
    @SerializedName("channel")
    val channel: String,
    @SerializedName("packageName")
    val packageName: String,
    @SerializedName("purchaseTime")
    val purchaseTime: Long,
    @SerializedName("signedData")
    val signedData: String,
    @SerializedName("uid")
    val uid: String
)

/*
 * Request body for verifying a completed purchase, sent as JSON under the keys given by
 * SerializedName.
 */
package app.pay.data

import com.google.gson.annotations.SerializedName

data class VerifyOrderReq(
    @SerializedName("seqId")
    val seqId: Long = 0L,
    @SerializedName("orderId")
    val thirdPartyOrderId: String,
    @SerializedName("innerOrderId")
    val innerOrderId: String,
    @SerializedName("packageName")
    val packageName: String,
    @SerializedName("skuId")
    var skuId: String,
    @SerializedName("purchaseToken")
    val purchaseToken: String,
    @SerializedName("channel")
    val channel: String,
    @SerializedName("purchaseData")
    val purchaseData: String?,
    @SerializedName("purchaseDataSignature")
    val purchaseDataSignature: String?,
    @SerializedName("signatureAlgorithm")
    val signatureAlgorithm: String?
)

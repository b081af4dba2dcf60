/*
 * Holds one coin consume record sent by the server, keyed by the serialized names. Unlike most
 * classes here it has no @JsonAdapter annotation, so Gson picks its adapter the default way.
 */
package app.pay.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

data class UserCoinConsumeRecordInfo(
    @SerializedName("amount") val amount: Long,
    @SerializedName("coinFrom") val coinFrom: Long,
    @SerializedName("coinTo") val coinTo: Long,
    @SerializedName("orderId") val orderId: String,
    @SerializedName("channel") val channel: String,
    @SerializedName("recordTs") val recordTs: Long,

    @GsonNullable @SerializedName("productId") val productId: Int,
    @GsonNullable @SerializedName("productType") val productType: Int,
    @GsonNullable @SerializedName("productName") val productName: String?,
    @GsonNullable @SerializedName("productIcon") val productIcon: String?,
    @GsonNullable @SerializedName("productNum") val productNum: Int
) {
    override fun toString(): String {
        return "UserCoinConsumeRecordInfo(amount=$amount, coinFrom=$coinFrom, coinTo=$coinTo, orderId=$orderId, channel=$channel, recordTs=$recordTs, productId=$productId, productType=$productType, productName=$productName, productIcon=$productIcon, productNum=$productNum)"
    }
}

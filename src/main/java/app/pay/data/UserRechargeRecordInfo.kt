/*
 * Holds one recharge record from the server, parsed through the @JsonAdapter factory. It carries
 * the amount and currency, goldCoins, order id and order number, payment type, status and
 * timestamp, plus coinsFrom/coinsTo and optional error, channel and reason fields.
 */
package app.pay.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserRechargeRecordInfo(
    @SerializedName("amount") val amount: Int,
    @SerializedName("currency") val currency: String,
    @SerializedName("goldCoins") val goldCoins: Int,
    @SerializedName("orderId") val orderId: String,
    @SerializedName("paymentType") val paymentType: String,
    @SerializedName("status") val status: Int,
    @SerializedName("ts") val ts: Long,
    @GsonNullable @SerializedName("errorCode") val errorCode: String?,
    @SerializedName("orderNumber") val orderNumber: String,
    @GsonNullable @SerializedName("coinsFrom") val coinsFrom: Long,
    @GsonNullable @SerializedName("coinsTo") val coinsTo: Long,
    @GsonNullable @SerializedName("channel") val channel: String?,
    @GsonNullable @SerializedName("reasonFromOfficialRecharge") val reasonFromOfficialRecharge: String?,
){
    /**
     * Prints reasonFromOfficialRecharge under the shorter label reason.
     */
    override fun toString(): String {
        return "UserRechargeRecordInfo(amount=$amount, currency=$currency, goldCoins=$goldCoins, orderId=$orderId, paymentType=$paymentType, status=$status, ts=$ts, errorCode=$errorCode, orderNumber=$orderNumber, coinsFrom=$coinsFrom, coinsTo=$coinsTo, channel=$channel, reason=$reasonFromOfficialRecharge)"
    }
}

/*
 * Carries the details of one order for reporting, converted to and from JSON through the adapter
 * factory on the class. Text fields default to empty strings and numbers default to 0.
 */
package app.pay.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ReportOrderInfo(
    @SerializedName("amount")
    var amount: String = "",

    @SerializedName("countryCode")
    var countryCode: String = "",

    @SerializedName("currency")
    var currency: String = "",

    @SerializedName("goldCoins")
    var goldCoins: Int = 0,

    @SerializedName("orderId")
    var orderId: String = "",

    @SerializedName("paymentTypeCode")
    var paymentTypeCode: String = "",

    @SerializedName("productId")
    var productId: Int = 0,

    @SerializedName("subject")
    var subject: String = "",

    @SerializedName("type")
    var type: Int = 0,

    @SerializedName("userId")
    var userId: Long = 0,

    @SerializedName("productType")
    var productType: String = "",

    ) {
    
}

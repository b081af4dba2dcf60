/*
 * Describes one entry in a user's currency history: the order, the currency type, the amount, the
 * balances before and after, and a timestamp. It is mapped to JSON through Gson.
 */
package app.pay.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserCurrencyRecordInfo(
    @SerializedName("orderId")
    var orderId: String = "",

    @GsonNullable
    @SerializedName("channel")
    var channel: String? = null,

    @SerializedName("currencyType")
    var currencyType: Int = 0,

    @GsonNullable
    @SerializedName("lastBalance")
    var lastBalance: Long = 0,

    @GsonNullable
    @SerializedName("newBalance")
    var newBalance: Long = 0,

    @SerializedName("amount")
    var amount: Int = 0,

    @SerializedName("op")
    var op: Int = 0,

    @SerializedName("recordTs")
    var recordTs: Long = 0,

    @GsonNullable
    @SerializedName("reason")
    var reason: String? = null,

    ) {
    
}

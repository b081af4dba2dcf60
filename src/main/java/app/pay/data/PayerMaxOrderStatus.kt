/*
 * Holds an order status result for PayerMax, parsed through the @JsonAdapter factory. Only status
 * is a non-null Int, and every other field is a nullable String marked @GsonNullable.
 */
package app.pay.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * payAmount is kept as a String, so any arithmetic on it needs an explicit parse.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PayerMaxOrderStatus(
    @SerializedName("status") val status: Int,
    @GsonNullable @SerializedName("errorCode") val errorCode: String?,
    @GsonNullable @SerializedName("errorMsg") val errorMsg: String?,
    @GsonNullable @SerializedName("payAmount") val payAmount: String?,
    @GsonNullable @SerializedName("payCurrency") val payCurrency: String?,
    @GsonNullable @SerializedName("paymentType") val paymentType: String?,
    @GsonNullable @SerializedName("orderId") val orderId: String?
)

/*
 * Holds the server's reply to creating an order. Gson parses it through the adapter factory named
 * in @JsonAdapter.
 */
package app.pay.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CreateOrderRes(
    @SerializedName("seqId")
    val seqId: Long,
    @SerializedName("innerOrderId") val innerOrderId: String
) {
    /**
     * Prints innerOrderId under the label orderId, so log text differs from the JSON key.
     */
    override fun toString(): String {
        return "CreateOrderRes(seqId=$seqId, orderId=$innerOrderId)"
    }
}

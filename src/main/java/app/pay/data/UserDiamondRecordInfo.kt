/*
 * Holds one diamond record from the server, parsed through the @JsonAdapter factory. It carries
 * the gift fields, sender, type and timestamp, a source code with its text, diamondFrom and
 * diamondTo, and an optional channel and reason.
 */
package app.pay.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserDiamondRecordInfo(
    @SerializedName("amount") val amount: Int,
    @SerializedName("giftCount") val giftCount: Int,
    @SerializedName("giftId") val giftId: Int,
    @SerializedName("sender") val sender: Int,
    @SerializedName("type") val type: Int,
    @SerializedName("ts") val ts: Long,

    @SerializedName("source") val source: Long,
    @SerializedName("sourceDesc") val sourceDesc: String,
    @GsonNullable @SerializedName("diamondFrom") val diamondFrom: Long,
    @GsonNullable @SerializedName("diamondTo") val diamondTo: Long,

    @GsonNullable @SerializedName("channel") val channel: String?,
    @GsonNullable @SerializedName("reason") val reason: String?
) {
    /**
     * Prints all twelve constructor fields in declaration order.
     */
    override fun toString(): String {
        return "UserDiamondRecordInfo(amount=$amount, giftCount=$giftCount, giftId=$giftId, sender=$sender, type=$type, ts=$ts, source=$source, sourceDesc=$sourceDesc, diamondFrom=$diamondFrom, diamondTo=$diamondTo, channel=$channel, reason=$reason)"
    }
}

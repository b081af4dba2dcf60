/*
 * A gift attached to a say-hi text: the target uid, the gift id and the gift's icon URL. Gson
 * reads and writes it through ExtReflectiveTypeAdapterFactory.
 */
package app.chat.message2

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * All three fields are non-null types, so each must be present for a fully valid instance.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class SayHiMessageData (
    /**
     * Uid
     */
    @SerializedName(value = "toUid")
    val toUid: Long,

    /**
     * Gift Id
     */
    @SerializedName(value = "giftId")
    val giftId: Long,

    /**
     * Gift Url
     */
    @SerializedName(value = "giftIconUrl")
    val giftIconUrl: String,
) {
    /**
     * Equality covers all three fields, and hashCode folds the same fields in the same order with
     * the factor 31, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SayHiMessageData) return false
        if (toUid != other.toUid) return false
        if (giftId != other.giftId) return false
        if (giftIconUrl != other.giftIconUrl) return false
        return true
    }

    override fun hashCode(): Int {
        var result = toUid.hashCode()
        result = 31 * result + giftId.hashCode()
        result = 31 * result + giftIconUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "SayHiMessageData(toUid=$toUid, giftId=$giftId, giftIconUrl=$giftIconUrl)"
    }

}

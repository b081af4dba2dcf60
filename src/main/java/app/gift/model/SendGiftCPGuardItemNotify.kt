/*
 * Holds a CP guard experience update read from JSON: the new and added experience, a type, the
 * sender and receiver uids and a gift id. Every field is mutable and starts at zero. Equals,
 * hashCode and toString are written by hand over the same six fields.
 */
package app.gift.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class SendGiftCPGuardItemNotify {
    @SerializedName("newExp")
    var newExp: Long = 0

    @SerializedName("addExp")
    var addExp: Long = 0

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("sender")
    var sender: Long = 0

    @SerializedName("giftId")
    var giftId: Int = 0

    @SerializedName("receiver")
    var receiver: Long = 0

    /**
     * Compares all six fields, so equal instances always produce equal results from hashCode
     * below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SendGiftCPGuardItemNotify) return false

        if (newExp != other.newExp) return false
        if (addExp != other.addExp) return false
        if (type != other.type) return false
        if (sender != other.sender) return false
        if (receiver != other.receiver) return false
        if (giftId != other.giftId) return false

        return true
    }

    /**
     * Int fields enter as their own value and Long fields through hashCode, each step multiplying
     * the running result by 31 first.
     */
    override fun hashCode(): Int {
        var result = newExp.hashCode()
        result = 31 * result + addExp.hashCode()
        result = 31 * result + type
        result = 31 * result + sender.hashCode()
        result = 31 * result + receiver.hashCode()
        result = 31 * result + giftId
        return result
    }

    override fun toString(): String {
        return "SendGiftCPGuardItemNotify(" +
                "newExp=$newExp, addExp=$addExp, type=$type, sender=$sender, receiver=$receiver, giftId=$giftId" +
                ")"
    }
}

/*
 * Carries a bonus notification that Gson builds through the adapter named in JsonAdapter, reading
 * the JSON keys currencyValue and addValue. Both fields start at 0. Their private setters stop
 * outside code from changing them after decoding, and equals and hashCode compare both of them.
 */
package bonus

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class BonusNotify {
    @SerializedName("currencyValue")
    var currencyValue: Long = 0
        private set

    @SerializedName("addValue")
    var addValue: Long = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BonusNotify) return false

        if (currencyValue != other.currencyValue) return false
        if (addValue != other.addValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = currencyValue.hashCode()
        // The usual 31-multiplier fold. For example, currencyValue 1 and addValue 2 give 31 * 1 +
        // 2 = 33.
        result = 31 * result + addValue.hashCode()
        return result
    }

    override fun toString(): String {
        return "AladdinBonusNotify(currencyValue=$currencyValue, addValue=$addValue)"
    }
}

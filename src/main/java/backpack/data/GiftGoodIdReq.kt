/*
 * Carries an id and a status for Gson to serialize, and two instances are equal when both fields
 * match.
 */
package backpack.data

import com.google.gson.annotations.SerializedName

class GiftGoodIdReq(
        @SerializedName("id")
        private val id: Int,
        @SerializedName("status")
        private val status: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GiftGoodIdReq) return false

        if (id != other.id) return false
        if (status != other.status) return false

        return true
    }

    /**
     * Hashes as 31 * id + status, so id 2 with status 1 gives 63.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + status
        return result
    }

    override fun toString(): String {
        return "GiftGoodIdReq(" +
                "id=$id, " +
                "status=$status" +
                ")"
    }
}

/*
 * Gson-serializable request that carries a picture URL together with a sequence id.
 */
package app.chat.message2

import com.google.gson.annotations.SerializedName

/**
 * seqId defaults to the construction time in milliseconds. Two requests for the same URL made in
 * different milliseconds are therefore not equal.
 */
class PictureCheckReq(
    @SerializedName(value = "picUrl")
    private val picUrl: String,
    @SerializedName(value = "seqId")
    private val seqId: Long = System.currentTimeMillis(),
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PictureCheckReq) return false
        if (picUrl != other.picUrl) return false
        if (seqId != other.seqId) return false
        return true
    }

    override fun hashCode(): Int {
        var result = picUrl.hashCode()
        result = 31 * result + seqId.hashCode()
        return result
    }

    override fun toString(): String {
        return "PictureCheckReq(picUrl=$picUrl, seqId=$seqId)"
    }
}

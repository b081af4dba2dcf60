/*
 * Sends the matched peer's uid to request topics, with no adapter annotation, unlike the other
 * models here.
 */
package call.data

import com.google.gson.annotations.SerializedName

/**
 * 话题请求
 */
data class CallTopicsReq(
    @SerializedName("peerMatchedUid")
    val peerMatchedUid: Long,
) {
    override fun toString(): String {
        return "CallTopicsReq(uid=$peerMatchedUid)"
    }
}

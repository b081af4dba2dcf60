/*
 * Returns labels shared with the peer, the peer's own labels and recommended topic strings. Unlike
 * most models here, no field is marked @Must.
 */
package call.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import user.label.UserLabel

/**
 * 话题请求返回值
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CallTopicsRes(
    @SerializedName("commonLabels")
    val commonLabels: List<UserLabel>,
    @SerializedName("peerLabels")
    val peerLabels: List<UserLabel>,
    @SerializedName("recommendTopics")
    val recommendTopics: List<String>
) {
    /**
     * Prints both label lists through their elements' toString.
     */
    override fun toString(): String {
        return "CallTopicsRes(commonLabels=$commonLabels, peerLabels=$peerLabels, topics=$recommendTopics)"
    }
}

/*
 * Wire model for the server's send-emotion push, read through ExtReflectiveTypeAdapterFactory,
 * with roomId, fromUid, emotionId and seqId marked @Must. The JSON key randomValue fills
 * resultIndex. Unlike SendEmotionNotify it holds an emotion id rather than a full EmotionInfo, and
 * adds seqId. Its hand-written equals, hashCode and toString all cover the same eight constructor
 * properties.
 */
package emotion.notify

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Makes Gson build this type's adapter from the named factory instead of its default reflective
 * adapter.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ServerSendEmotionNotify(
    @SerializedName("roomId") @Must var roomId: Long,
    @SerializedName("fromUid") @Must var fromUid: Long,
    @SerializedName("emotionId") @Must var emotionId: Int,
    @SerializedName("randomValue") var resultIndex: Int,
    @SerializedName("seqid") @Must var seqId: Int,
    @SerializedName("useScene") var scene: Int,
    @SerializedName("userInfo") var userInfo: UserInfo?,
    @SerializedName("configInfo") @GsonNullable var configInfo: Map<Int, String>?,
) {
    /**
     * Compares every constructor property, including seqId, userInfo and configInfo, so two pushes
     * differing only in seqId are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerSendEmotionNotify) return false
        if (roomId != other.roomId) return false
        if (fromUid != other.fromUid) return false
        if (emotionId != other.emotionId) return false
        if (resultIndex != other.resultIndex) return false
        if (seqId != other.seqId) return false
        if (scene != other.scene) return false
        if (userInfo != other.userInfo) return false
        if (configInfo != other.configInfo) return false
        return true
    }

    /**
     * Combines properties in the same order as equals with the usual 31 multiplier. Int fields are
     * added directly, Long fields through hashCode(), and a null userInfo or configInfo adds 0, so
     * equal objects always hash alike. Because every property is var, the hash follows later
     * assignments.
     */
    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + fromUid.hashCode()
        result = 31 * result + emotionId
        result = 31 * result + resultIndex
        result = 31 * result + seqId
        result = 31 * result + scene
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        result = 31 * result + (configInfo?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints Kotlin property names, so seqId and resultIndex appear instead of the JSON keys seqid
     * and randomValue.
     */
    override fun toString(): String {
        return "ServerSendEmotionNotify(" +
                "roomId=" + roomId +
                ", fromUid=" + fromUid +
                ", emotionId=" + emotionId +
                ", resultIndex=" + resultIndex +
                ", seqId=" + seqId +
                ", scene=" + scene +
                ", userInfo=" + userInfo +
                ", configInfo=" + configInfo +
                ")"
    }
}

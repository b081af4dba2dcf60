/*
 * Carries the match outcome: the match id, the matched peer's uid and the voice channel, all
 * marked @Must, plus the matched phase, match type and peer user type as plain ints without that
 * mark.
 */
package call.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 匹配结果
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CallMatchResult(
    @SerializedName("matchId")
    @Must
    val matchId: Long,
    @SerializedName("matchedUid")
    @Must //被匹配到的对方 UID
    val matchedUid: Long,
    @SerializedName("matchVoiceChannel")
    @Must
    val matchChannel: Long,
    @SerializedName("matchedPhase")
    val matchedPhase: Int,
    @SerializedName("matchType")
    val matchType: Int,
    @SerializedName("matchedUidType")
    val matchedUidType: Int
) {
    /**
     * Shows matchChannel as channel and matchedUidType as matchedUserType, so search logs by these
     * labels.
     */
    override fun toString(): String {
        return "CallMatchResult(matchId=$matchId, matchedUid=$matchedUid, channel=$matchChannel, " +
                "matchedPhase=$matchedPhase, matchType=$matchType, matchedUserType=$matchedUidType)"
    }
}

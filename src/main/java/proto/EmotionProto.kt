package proto

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.emotion.data.EmotionInfo

/** An emotion sent in the room, as its room's members are told it (EMOTION_BROADCAST). */
data class SendEmotionNotify(
    @SerializedName("senderUid") val senderUid: Long,
    @SerializedName("targetUid") val targetUid: Long,
    @SerializedName("roomId") val roomId: Long,
    @SerializedName("emotionId") val emotionId: Int,
    @SerializedName("resultIndex") val resultIndex: Int,
    @SerializedName("extra") val extra: String?
)

/** A received emotion with its info, as it is played: who sent it to whom, and a slot machine's result. */
data class EmotionNotify(
    val senderUid: Long,
    val targetUid: Long,
    val roomId: Long,
    val emotionInfo: EmotionInfo,
    val senderExtra: String?,
    val resultIndex: Int = 0
)

/** The version of an emotion held locally. */
data class EmotionVersion(
    @SerializedName("id") val id: Int,
    @SerializedName("version") val version: Int
)

/** Asks the emotion packages of a language, given the versions held. */
data class EmotionPackagesRequest(
    @SerializedName("versions") val versions: List<EmotionVersion>,
    @SerializedName("language") val language: String
)

/** Sends an emotion in a room, from a mic position. */
data class SendEmotionRequest(
    @SerializedName("emotionId") val emotionId: Int,
    @SerializedName("roomId") val roomId: Long,
    @SerializedName("position") val position: Int
)

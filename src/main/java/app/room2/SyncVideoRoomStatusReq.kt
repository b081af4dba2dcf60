/*
 * Immutable request body carrying a room id, a mic mode and a required video. All three are
 * private constructor values, so they are reachable only through serialization, equals, hashCode
 * and toString.
 */
package app.room2

import com.lanlatix.weparty.module.youtube.data.YoutubeVideoInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class SyncVideoRoomStatusReq(
    @SerializedName("roomId")
    private val roomId: Long,
    @SerializedName("micMode")
    private val micMode: Int,
    @SerializedName("videoInfo")
    private val videoInfo: YoutubeVideoInfo,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncVideoRoomStatusReq) return false

        if (roomId != other.roomId) return false
        if (micMode != other.micMode) return false
        if (videoInfo != other.videoInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        // For example, roomId 1 and micMode 2 give 31*1+2 = 33 before the video's hash is folded
        // in.
        result = 31 * result + micMode
        // videoInfo is non-null here, so its hash is used directly without the null fallback that
        // RoomMicModeInfo2 needs.
        result = 31 * result + videoInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "SyncVideoRoomStatusReq(roomId=$roomId, micMode=$micMode, videoInfo=$videoInfo)"
    }
}

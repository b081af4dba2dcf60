/*
 * Describes one room's mic mode and optional video as read from JSON. micMode and videoInfo can be
 * read from outside but only set inside the class, and roomId is fully private. Equality and
 * hashing cover all three fields.
 */
package app.room2

import com.lanlatix.weparty.module.youtube.data.YoutubeVideoInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class RoomMicModeInfo2 {

    @SerializedName("roomId")
    private var roomId: Long = 0L

    @SerializedName("micMode")
    var micMode: Int = 0
        private set

    @GsonNullable
    @SerializedName("videoInfo")
    var videoInfo: YoutubeVideoInfo? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomMicModeInfo2) return false

        if (roomId != other.roomId) return false
        if (micMode != other.micMode) return false
        if (videoInfo != other.videoInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        result = 31 * result + micMode
        // A null videoInfo contributes 0. For example, roomId 1 and micMode 2 with no video give
        // (31*1+2)*31+0 = 1023.
        result = 31 * result + (videoInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RoomMicModeInfo(roomId=$roomId, micMode=$micMode, videoInfo=$videoInfo)"
    }
}

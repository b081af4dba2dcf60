/*
 * Describes a chat bubble by its image URL and a scale ratio. The JSON keys match the property
 * names.
 */
package app.room.model

import com.google.gson.annotations.SerializedName

data class RoomMemberChatBubble(
    @SerializedName("url") val url: String,
    @SerializedName("scaleRatio") val scaleRatio: Float
) {
    override fun toString(): String {
        return "RoomMemberChatBubble(url=$url, scaleRatio=$scaleRatio)"
    }
}

package request

import com.google.gson.annotations.SerializedName

/**
 * Changes the joined room's attributes; only the fields given are changed (an empty password removes it).
 */
data class RoomUpdateRequest(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("notice")
    val notice: String? = null,
    @SerializedName("cover")
    val cover: String? = null,
    @SerializedName("password")
    val password: String? = null
)

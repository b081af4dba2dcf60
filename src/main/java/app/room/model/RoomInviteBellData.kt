/*
 * Carries a room id, a refresh time and an integer status, read from JSON by Gson through the
 * extended reflective adapter. None of the three fields carries the Must annotation.
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomInviteBellData(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("refreshTime")
    val refreshTime: Long,
    @SerializedName("status")
    val status: Int
) {
    override fun toString(): String {
        return "RoomInviteBellData(roomId=$roomId, refreshTime=$refreshTime, status=$status)"
    }
}

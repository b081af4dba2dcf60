/*
 * Carries a notice that a user was kicked from a mic seat in a room. Gson reads it through the
 * extended reflective adapter, and every field carries the Must annotation.
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class MicSeatListenNotify(
    @SerializedName("roomId")
    @Must
    val roomId: Long,
    @SerializedName("kickedUid")
    @Must
    val kickedUid: Long,
    @SerializedName("kickedMicSeat")
    @Must
    val kickedMicSeat: Int,
    @SerializedName("kickReason")
    @Must
    val kickReason: Int
) {
    /**
     * The log text labels kickedUid as uid and kickedMicSeat as micIndex.
     */
    override fun toString(): String {
        return "MicSeatListenNotify(roomId=$roomId, uid=$kickedUid, micIndex=$kickedMicSeat, kickReason=$kickReason)"
    }
}

/*
 * Holds a room's mic seat state, parsed by Gson through the extended reflective adapter. roomId
 * and micInfo carry Must, while micUserInfo carries GsonNullable and may be null.
 */
package app.room.model

import com.lanlatix.weparty.module.room.data.MicSeatsInfo
import com.lanlatix.weparty.module.room.data.RoomUserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class MicSeatsNotify(
    @SerializedName("roomId")
    @Must
    val roomId: Long,
    @SerializedName("micInfo")
    @Must
    val micInfo: MicSeatsInfo,
    @SerializedName("micUserInfo")
    @GsonNullable
    val micUserInfo: Map<Long, RoomUserInfo>?
) {
    /**
     * The log text labels micInfo as micSeatsInfo, not by its JSON key.
     */
    override fun toString(): String {
        return "MicSeatsNotify(roomId=$roomId, micSeatsInfo=$micInfo, micUserInfo=$micUserInfo)"
    }
}

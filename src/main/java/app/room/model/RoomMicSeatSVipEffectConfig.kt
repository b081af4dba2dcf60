/*
 * Gson-mapped config with one boolean flag, read from the JSON key show.
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomMicSeatSVipEffectConfig(
    @SerializedName("show") var show: Boolean,
)

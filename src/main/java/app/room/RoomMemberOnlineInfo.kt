/*
 * Room occupancy snapshot that Gson reads through ExtReflectiveTypeAdapterFactory, mapping the
 * JSON keys onlinePersons, ownerInRoom and onlineInfoVersion onto renamed properties.
 */
package app.room

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class RoomMemberOnlineInfo(
    @SerializedName(value = "onlinePersons")
        val onlineMemberCount: Long,
    @Must
    @SerializedName(value = "ownerInRoom")
        val ownerInRoom: Int,
    @Must
    @SerializedName(value = "onlineInfoVersion")
        val version: Long
)

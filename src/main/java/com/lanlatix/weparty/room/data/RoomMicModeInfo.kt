/*
 * Holds a room's mic mode, plus optional Ludo game info, as a body that Gson serializes through
 * the extended reflective adapter and that Parcelize can put into a bundle. Both builders return
 * the same two-field value with ludoGameInfo left null.
 */
package com.lanlatix.weparty.room.data

import android.os.Parcelable
import com.lanlatix.weparty.module.gamehub.ludo.data.LudoGameInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlinx.parcelize.Parcelize

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
@Parcelize
data class RoomMicModeInfo (
    @SerializedName("roomId") val roomId: Long,
    @SerializedName("micMode") val micMode: Int,
    @SerializedName("ludoGameInfo") val ludoGameInfo: LudoGameInfo? = null
) : Parcelable {
    companion object {
        @JvmStatic
        fun buildRoomMicLayoutReq(roomId: Long, micMode: Int): RoomMicModeInfo {
            return RoomMicModeInfo(roomId, micMode)
        }

        @JvmStatic
        fun buildRoomMicModeReq(roomId: Long, micMode: Int): RoomMicModeInfo {
            return RoomMicModeInfo(roomId, micMode)
        }
    }
}

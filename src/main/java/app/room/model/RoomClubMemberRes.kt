/*
 * Gson-mapped response holding a list of room club members plus a separate total count.
 */
package app.room.model

import com.lanlatix.weparty.module.room.data.RoomClubMember
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * The JSON key roomLevelUserScoreInfoList fills roomClubMembers, so renaming either side breaks
 * decoding.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomClubMemberRes(
    @SerializedName("roomLevelUserScoreInfoList") var roomClubMembers: List<RoomClubMember>,
    @SerializedName("total") var total: Int,
)

package notification

import com.google.gson.annotations.SerializedName

/** Push FAMILY_TOP_ROOM: a family's room is on top. */
data class FamilyTopRoomNotify(
    @SerializedName("familyId") val familyId: Long = 0L,
    @SerializedName("roomId") val roomId: Long = 0L,
)

package invitedata

import com.google.gson.annotations.SerializedName

/** The owner's invite bell rang (URI_NEW_ROOM_INVITE_BUILD): the room and the seconds until it can ring again. */
data class InviteBuildData(
    @SerializedName("roomId")
    val roomId: Long = 0L,
    @SerializedName("leftSeconds")
    val leftSeconds: Long = 0L
)

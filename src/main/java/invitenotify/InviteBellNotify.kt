package invitenotify

import com.google.gson.annotations.SerializedName

/**
 * An invite-bell push (URI_NEW_ROOM_INVITE_SEND): a room rang its bell for this user. It stays
 * valid for validSeconds after it arrives.
 */
data class InviteBellNotify(
    @SerializedName("roomId")
    val roomId: Long = 0L,
    @SerializedName("nickName")
    val name: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("validSeconds")
    val validSeconds: Long = 0L
)

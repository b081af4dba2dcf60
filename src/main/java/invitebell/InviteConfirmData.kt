package invitebell

import com.google.gson.annotations.SerializedName

/** A user entered the current room through its invite bell (URI_NEW_ROOM_INVITE_CONFIRM). */
data class InviteConfirmData(
    @SerializedName("roomId")
    val roomId: Long = 0L,
    @SerializedName("uid")
    val uid: Long = 0L,
    @SerializedName("nickName")
    val name: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null
)

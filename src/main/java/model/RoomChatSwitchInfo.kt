package model

import com.google.gson.annotations.SerializedName

/**
 * The joined room's chat switch (ChatOperate GET_STATUS): its state (the ChatOperate op code it is in) and whether
 * the chat is open to the users on mic and the admins only.
 */
data class RoomChatSwitchInfo(
    @SerializedName("op")
    val op: Int = 0,
    @SerializedName("micUserAdminEnabled")
    val micUserAdminEnabled: Boolean = false
)

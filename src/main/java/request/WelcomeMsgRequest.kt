package request

import com.google.gson.annotations.SerializedName

/**
 * Sets the welcome message of a room.
 */
data class WelcomeMsgRequest(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("content")
    val content: WelcomeMsgContent
)

data class WelcomeMsgContent(
    @SerializedName("welcomeMsg")
    val welcomeMsg: String
)

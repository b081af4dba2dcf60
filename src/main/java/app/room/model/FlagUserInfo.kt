package app.room.model

import com.google.gson.annotations.SerializedName

/**
 * One contributor of a flag raising: who they are and how many flags they raised.
 */
data class FlagUserInfo(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("flagImg")
    val flagImg: String,
    @SerializedName("num")
    val num: Int
)

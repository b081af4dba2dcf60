package rocketdata

import com.google.gson.annotations.SerializedName

/** One of the top senders of a room's rocket level. */
data class RocketTopUser(
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("score")
    val score: Long,
    @SerializedName("avatarUrl")
    val avatarUrl: String,
    @SerializedName("nickname")
    val nickname: String
)

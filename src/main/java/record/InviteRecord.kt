package record

import com.google.gson.annotations.SerializedName

/** A user the big supporter invited: who, when (ms), and whether the reward for them was taken. */
data class InviteRecord(
    @SerializedName("uid") val uid: Long = 0L,
    @SerializedName("name") val name: String = "",
    @SerializedName("avatar") val avatar: String = "",
    @SerializedName("time") val time: Long = 0L,
    @SerializedName("rewarded") val rewarded: Boolean = false
)

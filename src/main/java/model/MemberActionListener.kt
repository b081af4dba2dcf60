package model

import com.google.gson.annotations.SerializedName

/** One contribution of a family member in the running season: what was done, the score it gave, when (ms). */
data class MemberActionListener(
    @SerializedName("desc") val desc: String = "",
    @SerializedName("score") val score: Long = 0L,
    @SerializedName("time") val time: Long = 0L,
)

package rocketinfo

import com.google.gson.annotations.SerializedName

/** The score a room's rocket needs to reach `level`. */
data class LevelThreshold(
    @SerializedName("level")
    val level: Int,
    @SerializedName("threshold")
    val threshold: Long
)

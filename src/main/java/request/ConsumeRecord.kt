package request

import com.google.gson.annotations.SerializedName

/** The room supporter request: the user to add. */
data class ConsumeRecord(
    @SerializedName("uid") val uid: Long
)

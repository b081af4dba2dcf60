package roomrequest

import com.google.gson.annotations.SerializedName

/** The owner's room task: new users have stayed on the room's mic seats for `duration` seconds. */
data class NewUserMonitorRequest(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("duration")
    val duration: Long
) {
    companion object {
        fun of(uid: Long, duration: Long) = NewUserMonitorRequest(uid, duration)
    }
}

package app.chat.message

import com.google.gson.annotations.SerializedName

/**
 * The official reward session's summary: how many rewards are unread, when the last came and from
 * which activity.
 */
data class UnreadActivityRewardInfo(
    @SerializedName("unreadCount")
    val unreadCount: Int = 0,
    @SerializedName("lastRewardTime")
    val lastRewardTime: Long = 0L,
    @SerializedName("activityName")
    val activityName: String = "",
)

/*
 * Gson model for an activity reward notice: activity id and name, text content, an optional list
 * of reward items, issue, start and end times, and a link. Parsing goes through
 * ExtReflectiveTypeAdapterFactory.
 */
package app.chat.message

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ActivityRewardInfo(
    @SerializedName("activityId")
    val activityId: Long,
    @SerializedName("activityName")
    val activityName: String,
    @SerializedName("content")
    val content: String,
    @SerializedName("rewardPackageItems")
    val rewardPackageItems: List<ActivityRewardItem>?,
    @SerializedName("issueTime")
    val issueTime: Long,
    @SerializedName("endTime")
    val endTime: Long,
    @SerializedName("startTime")
    val startTime: Long,
    @SerializedName("url")
    val url: String,
) {
    /**
     * Log output labels endTime and startTime as activityEndTime and activityStartTime. A null
     * rewardPackageItems prints as "null".
     */
    override fun toString(): String {
        return "ActivityRewardInfo(activityId=$activityId, activityName=$activityName, content=${content}" +
                ", rewardPackageItems=$rewardPackageItems, issueTime=$issueTime, activityEndTime=$endTime" +
                ", activityStartTime=$startTime, url=$url)"
    }
}

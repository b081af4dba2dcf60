/*
 * Request to subscribe to or unsubscribe from an activity, as chosen by the subscribe flag.
 */
package party.activity

import com.google.gson.annotations.SerializedName

data class SubscribePartyActivityReq(
    @SerializedName("seqId")
    val seqId: Long = System.currentTimeMillis(),
    @SerializedName("activityId")
    val activityId: Long,
    @SerializedName("subscribe")
    val subscribe: Boolean
)

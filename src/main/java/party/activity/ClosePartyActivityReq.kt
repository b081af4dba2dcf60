/*
 * Request to close the activity with the given id, tagged with a sequence id.
 */
package party.activity

import com.google.gson.annotations.SerializedName

data class ClosePartyActivityReq(
    @SerializedName("seqId")
    val seqId: Long = System.currentTimeMillis(),
    @SerializedName("activityId")
    val activityId: Long
)

/*
 * Request to replace the config of an existing activity, identified by activityId; seqId defaults
 * to the current epoch milliseconds when the object is built.
 */
package party.activity

import com.lanlatix.weparty.module.party.data.PartyActivityConfigInfo
import com.google.gson.annotations.SerializedName

data class UpdatePartyActivityReq(
    @SerializedName("seqId")
    val seqId: Long = System.currentTimeMillis(),
    @SerializedName("activityId")
    val activityId: Long,
    @SerializedName("configInfo")
    val configInfo: PartyActivityConfigInfo
)

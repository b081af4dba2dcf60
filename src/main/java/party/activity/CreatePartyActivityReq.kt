/*
 * Request to create an activity from a full config; seqId defaults to the current epoch
 * milliseconds when the object is built, so two requests built in the same millisecond share it.
 */
package party.activity

import com.lanlatix.weparty.module.party.data.PartyActivityConfigInfo
import com.google.gson.annotations.SerializedName

data class CreatePartyActivityReq(
    @SerializedName("seqId")
    val seqId: Long = System.currentTimeMillis(),
    @SerializedName("configInfo")
    val configInfo: PartyActivityConfigInfo
)

/*
 * Holds the server's reply listing recharge options, with ChannelRechargeInfo entries in a map
 * keyed by string. Gson parses it through the @JsonAdapter factory.
 */
package app.pay.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GetRechargeListRes(
    @SerializedName("seqId") val seqId: Long,
    @SerializedName("channelLists") val channelLists: Map<String, ChannelRechargeInfo>
){
    /**
     * Prints channelLists under the label channelRechargeMap.
     */
    override fun toString(): String {
        return "GetRechargeListRes(seqId=$seqId, channelRechargeMap=$channelLists)"
    }
}

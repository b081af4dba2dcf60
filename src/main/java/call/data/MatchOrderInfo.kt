/*
 * Identifies a match order by its string id, the uid of the user who launched the match and the
 * match id, read from the key matchID with a capital D.
 */
package call.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 匹配订单信息
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class MatchOrderInfo(
    @SerializedName("orderId")
    @Must
    val orderId: String,
    @SerializedName("matchLauncher")
    @Must
    val matchLauncher: Long,
    @SerializedName("matchID")
    @Must
    val matchId: Long
) {
    /**
     * Logs matchLauncher under the label launcherUid.
     */
    override fun toString(): String {
        return "MatchOrderInfo(orderId=$orderId, launcherUid=$matchLauncher, matchId=$matchId)"
    }
}

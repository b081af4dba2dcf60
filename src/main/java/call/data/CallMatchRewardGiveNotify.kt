/*
 * Describes a reward given for a match: the room, the uid that receives it, and the currency type
 * with its amount. Every field is marked @Must and parsed through ExtReflectiveTypeAdapterFactory.
 */
package call.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 匹配奖励发放通知
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CallMatchRewardGiveNotify(
    @SerializedName("matchChannel")
    @Must //房间 ID
    val matchChannel: Long,
    @SerializedName("rewardUid")
    @Must //获得奖励的 UID
    val rewardUid: Long,
    @SerializedName("currencyType")
    @Must //　货币类型
    val currencyType: Int,
    @SerializedName("currencyValue")
    @Must //货币数量
    val currencyValue: Int
) {
    /**
     * Logs matchChannel under the label roomId, in line with its room id meaning.
     */
    override fun toString(): String {
        return "CallMatchRewardGiveNotify(roomId=$matchChannel, rewardUid=$rewardUid, currencyType=$currencyType, currencyValue=$currencyValue)"
    }
}

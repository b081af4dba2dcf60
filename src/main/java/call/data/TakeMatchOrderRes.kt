package call.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import com.lanlatix.weparty.wallet.data.Currency

/**
 * 接单成功返回数据
 *
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class TakeMatchOrderRes(
    // 订单信息
    @Must
    @SerializedName("matchOrderInfo")
    var orderInfo: MatchOrderInfo,
    // 频道
    @Must
    @SerializedName("matchVoiceChannel")
    var channel: Long,
    // 是否有奖励
    @SerializedName("hasTakeOrderReward")
    var hasReward: Boolean = false,

    // 奖励语音聊天时长，单位秒
    @SerializedName("rewardVoiceChatDuration")
    var rewardChatDurationS: Long = 0L,
    @SerializedName("rewardCurrency")
    var rewardCurrency: Int = Currency.Coin.value.toInt(),
    @SerializedName("rewardValue")
    var rewardValue: Long = 0
)

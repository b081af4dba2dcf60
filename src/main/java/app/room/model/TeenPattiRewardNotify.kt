package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 *
 * @Description:   Teenpatti发奖通知
 *
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class TeenPattiRewardNotify(
    //序列id
    @SerializedName("seqId")
    val seqId: Long,
    //获胜者id
    @SerializedName("rewardUid")
    val rewardUid: Long,
    //获胜者名称
    @SerializedName("rewardUidName")
    val rewardUidName: String,
    //获胜者头像
    @SerializedName("rewardUidImgUrl")
    val rewardUidImgUrl: String,
    //发奖额度
    @SerializedName("rewardCoin")
    val rewardCoin: Int
) : Notify

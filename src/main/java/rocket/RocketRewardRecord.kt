/*
 * Gson model for one rocket reward record, holding a creation time, the room from the roomid key,
 * a rank and a list of RewardDetailData.
 */
package rocket

import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Only rewards lacks a default, so Kotlin callers must always pass it.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RocketRewardRecord(
    @SerializedName("createTime")
    var createTime: Long = 0L,
    @SerializedName("roomid")
    var roomId: Long = 0L,
    @SerializedName("rank")
    var rank: Int = 0,
    @SerializedName("rewards")
    var rewards: List<RewardDetailData>,
)

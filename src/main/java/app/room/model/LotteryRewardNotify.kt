/*
 * Describes a coin amount tied to one user and a sequence id, and can be passed wherever a Notify
 * is expected.
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * All five fields are non-null types, with ids as Long and rewardCoin as Int.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class LotteryRewardNotify(
    @SerializedName("seqId")
    val seqId: Long,

    @SerializedName("rewardUid")
    val rewardUid: Long,

    @SerializedName("rewardUidName")
    val rewardUidName: String,

    @SerializedName("rewardUidImgUrl")
    val rewardUidImgUrl: String,

    @SerializedName("rewardCoin")
    val rewardCoin: Int,
): Notify

/*
 * Gson-mapped invite reward notification naming the rewarded user, their display name and image,
 * the coin amount and a numeric type.
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * The adapter factory in JsonAdapter decodes this class, and the Notify supertype lets it be
 * handled as a notification.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class InviteRewardNotify(
    @SerializedName("seqId") var seqId: Long,
    @SerializedName("rewardUid") var rewardUid: Long,
    @SerializedName("rewardUidName") var rewardUidName: String,
    @SerializedName("rewardUidImgUrl") var rewardUidImgUrl: String,
    @SerializedName("rewardCoin") var rewardCoin: Int,
    @SerializedName("type") var type: Int
) : Notify

/*
 * Holds one guard box history record as Gson maps it from JSON by the listed names, plus three
 * mutable fields declared in the class body.
 */
package app.brilelio.data

import com.lanlatix.weparty.brilelio.data.BrileLioRewardData
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 记录item
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BrileLioHistoryItem(
    @SerializedName("id")
    val id: Long,
    @SerializedName("boxId")
    val boxId: Long,
    @SerializedName("status")
    val status: Int,
    @SerializedName("createTime")
    val createTime: Long,
    @SerializedName("level")
    val level: Int,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("otherUid")
    val otherUid: Long,
    @SerializedName("rewards")
    val rewards: List<BrileLioRewardData>,
) {
    /**
     * Starts null, and as a body property it is left out of the data class equals, hashCode, copy
     * and toString, as are both user fields below.
     */
    var title: String? = null

    var userInfo: UserInfo? = null
    var targetUserInfo: UserInfo? = null
}

/*
 * Holds follower and followed counts read through the @JsonAdapter factory; toString prints
 * followerNum under the label follows and followedNum under fans.
 */
package app.follow.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 关注相关信息数据
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class FollowInfoRes(
    @SerializedName("followerNum")
    val followerNum: Int,
    @SerializedName("followedNum")
    val followedNum: Int
) {
    override fun toString(): String {
        return "FollowInfoRes(follows=$followerNum, fans=$followedNum)"
    }
}

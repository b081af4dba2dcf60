package familymodel

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.family.data.FriendInfo

/** A family on the friends' family rank: how many of the user's friends are in it, how many it follows, and their avatars. */
data class PhotoItem(
    @SerializedName("familyId") val familyId: Long = 0L,
    @SerializedName("name") val name: String = "",
    @SerializedName("coverUrl") val coverUrl: String = "",
    @SerializedName("friendNum") val friendNum: Int = 0,
    @SerializedName("followedNum") val followedNum: Int = 0,
    @SerializedName("users") val users: List<FriendInfo> = emptyList(),
)

package goods

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.store.data.GiftGoodsInfo

/** The gift goods two users share on a profile: the profile's user, the viewer, and the goods. */
data class UserGoodList(
    @SerializedName("userInfo") val userInfo: UserInfo?,
    @SerializedName("other") val other: UserInfo?,
    @SerializedName("list") val list: List<GiftGoodsInfo> = emptyList()
)

package headlinedata

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.profile.data.UserInfo

/** A gift sent in a room, as the send-gift headline shows it; the manager fills in the gift's icon. */
data class GiftSendInfo(
    @SerializedName("roomId") val roomId: Long = 0L,
    @SerializedName("senderUid") val senderUid: Long = 0L,
    @SerializedName("receiverUids") val receiverUids: List<Long> = emptyList(),
    @SerializedName("giftId") val giftId: Long = 0L,
    @SerializedName("giftCount") val giftCount: Int = 0,
    @SerializedName("userInfoMap") val userInfoMap: Map<Long, UserInfo> = emptyMap()
) {
    var iconUrl: String = ""
}

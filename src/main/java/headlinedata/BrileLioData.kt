package headlinedata

import com.google.gson.annotations.SerializedName

/** A guard treasure opened (the headline's ROOM_BOX_GLOBAL_NOTIFY); the manager fills in the level name and avatars. */
data class BrileLioData(
    @SerializedName("ownerUid") val fromUserId: Long = 0L,
    @SerializedName("partnerUid") val toUserId: Long = 0L,
    @SerializedName("level") val level: Int = 0,
    @SerializedName("status") val status: Int = 0,
    @SerializedName("ownerName") val name: String = "",
    @SerializedName("partnerName") val partnerName: String = ""
) {
    var localizedName: String? = null
    var fromAvatarUrl: String? = null
    var toAvatarUrl: String? = null
}

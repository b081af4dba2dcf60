package invitedata

import com.google.gson.annotations.SerializedName

/** Asks for the share link of a big-supporter invite: who shares, from which room, and what the shared card shows. */
data class InviteShareLinkRequest(
    @SerializedName("uid") val uid: Long,
    @SerializedName("roomId") val roomId: Long,
    @SerializedName("imagePaths") val imagePaths: List<String>?,
    @SerializedName("shareUrl") val shareUrl: String?,
    @SerializedName("title") val title: String,
    @SerializedName("desc") val desc: String,
    @SerializedName("imageUrl") val imageUrl: String
)

package invitedata

import com.google.gson.annotations.SerializedName

/** The share link the server made for a big-supporter invite. */
data class InviteShareLinkData(
    @SerializedName("shareUrl") val shareUrl: String? = null
)

package roomdata

import com.google.gson.annotations.SerializedName

/** The signed-in user's action on a room member (uid). */
data class MemberActionReq(
    @SerializedName("uid")
    val uid: Long
)

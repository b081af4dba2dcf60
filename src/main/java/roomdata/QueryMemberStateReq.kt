package roomdata

import com.google.gson.annotations.SerializedName

/** Asks the state of a room member (uid). */
data class QueryMemberStateReq(
    @SerializedName("uid")
    val uid: Long
)

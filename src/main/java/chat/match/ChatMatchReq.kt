/*
 * Match request that pairs an id with a flag defaulting to true.
 */
package chat.match

import com.google.gson.annotations.SerializedName

data class ChatMatchReq(
    @SerializedName("matchId")
    val matchId: Long,

    @SerializedName("matchFemaleOrMale")
    val female: Boolean = true,
)

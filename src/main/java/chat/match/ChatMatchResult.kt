/*
 * Gson model for a match outcome, linking a match id to the matched user id and a phase number.
 */
package chat.match

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ChatMatchResult(
    @SerializedName("matchId")
    @Must
    val matchId: Long,

    @SerializedName("matchedUid")
    @Must
    val matchedUid: Long,

    @SerializedName("matchedPhase")
    val matchedPhase: Int,
)

package matchdata

import com.google.gson.annotations.SerializedName

/**
 * A chat match's outcome (the poll's answer and the MATCH_RESULT_NOTIFY push): opUid stays 0 while no one is found.
 */
data class ChatSessionEntity(
    @SerializedName("matchId")
    val matchId: Long = 0,

    @SerializedName("opUid")
    val opUid: Long = 0,

    @SerializedName("opGender")
    val opGender: Int = -1,
) {
    /** The matched user's uid, as the chat page's extra_to_uid takes it. */
    val uid: String
        get() = opUid.toString()
}

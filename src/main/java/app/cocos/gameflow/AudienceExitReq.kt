/*
 * Gson request body for an audience exit, with seqid defaulting to the current epoch milliseconds.
 */
package app.cocos.gameflow

import com.google.gson.annotations.SerializedName

internal data class AudienceExitReq(
    @SerializedName("gameId") val gameId: String,
    @SerializedName("gameMeta") val gameMeta: String,
    @SerializedName("seqid") val seqId: Long = System.currentTimeMillis(),
)

/*
 * BaseEntity payload reporting a user's microphone status as uid plus integer status.
 */
package app.cocos.gameflow

import com.google.gson.annotations.SerializedName

data class OpMicStatusData(
    @SerializedName("uid")
    private val uid: Long,
    @SerializedName("status")
    private val status: Int,
) : BaseEntity()

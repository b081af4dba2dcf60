/*
 * Request body answering an invite that sends boxId as id, inviteUid as otherUid, and a status
 * int.
 */
package app.brilelio.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 接收 拒绝邀请请求
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BrileLioInviteResponseRequest(
    @SerializedName("id")
    val boxId: Long,
    @SerializedName("otherUid")
    val inviteUid: Long,
    @SerializedName("status")
    val status: Int,
) {
    /**
     * Empty, but lets extension members attach to the Companion.
     */
    companion object
}

package app.brilelio.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 邀请请求
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BrileLioInviteRequest(
    @SerializedName("id")
    val boxId: Long,
    @SerializedName("otherUid")
    val inviteUid: Long,
)

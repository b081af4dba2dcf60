package app.brilelio.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 加入宝箱守护通知
 *
 * @property boxId 宝箱ID
 * @property roomId 房间ID
 * @property uid 加入守护的用户ID
 * @property partnerUid 搭档守护的用户ID
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GuardInviteConfirmNotify(
    @SerializedName("id")
    val boxId: Long,

    @SerializedName("roomId")
    val roomId: Long,

    @SerializedName("uid")
    val uid: Long,

    @SerializedName("partnerUid")
    val partnerUid: Long
)

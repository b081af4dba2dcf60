/*
 * Holds one user's nickname, uid, avatar, room ID and refresh time, with remainTime read from key
 * "refreshTime".
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * The uid here is a String, while BrileLioSuccessBroadcastNotify holds uids as Long.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class InviteBellHeadlineData(
    @SerializedName("nickName") val name: String = "", //用户昵称
    @SerializedName("uid") val uid: String = "",  // 用户 uid
    @SerializedName("avatar") val avatar: String = "",  // 用户头像
    @SerializedName("roomId") val roomId: Long = 0,  // 用户的房间 ID
    @SerializedName("refreshTime") val remainTime: Long = 0,  // 刷新时间
)

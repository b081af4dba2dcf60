/*
 * Announces the profile shown for a room: the room id and a UserInfo, both marked @Must.
 */
package call.data

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 公开匹配用户信息通知
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PublicMatchUserNotify(
    @SerializedName("roomId")
    @Must //房间 ID
    val roomId: Long,
    @SerializedName("showUserInfo")
    @Must //用户信息
    val showUserInfo: UserInfo
) {
    /**
     * Embeds the whole UserInfo through its own toString, so the log line holds whatever that
     * prints.
     */
    override fun toString(): String {
        return "PublicMatchUserNotify(roomId=$roomId, userInfo=$showUserInfo)"
    }
}

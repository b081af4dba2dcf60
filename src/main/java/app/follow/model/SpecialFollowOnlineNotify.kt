/*
 * Module-internal payload with a UserInfo and a room id, parsed through the @JsonAdapter factory;
 * these are the same values FollowOnlineNotifyMessage takes alongside its index.
 */
package app.follow.model

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
internal data class SpecialFollowOnlineNotify(
    @SerializedName("userInfo")
    val userInfo: UserInfo,
    @SerializedName("roomId")
    val roomId: Long
) {
    override fun toString(): String {
        return "SpecialFollowOnlineNotify(userInfo=$userInfo, roomId=$roomId)"
    }
}

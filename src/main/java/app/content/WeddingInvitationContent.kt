package app.content

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 婚礼请柬
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class WeddingInvitationContent(
    @SerializedName("title") var title: String = "",//标题
    @SerializedName("proposalUid") var proposalUid: Long = 0,
    @SerializedName("content") var content: String = "",// 内容
    @SerializedName("ringUrl") var ringUrl: String = "",// 戒指图标
    @SerializedName("cpUserInfo") var cpUserInfo: List<UserInfo> = listOf(),
    @SerializedName("weddingTime") var weddingTime: Long = 0
)

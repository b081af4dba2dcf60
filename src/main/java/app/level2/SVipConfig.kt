/*
 * Holds one level's configuration as read from JSON: its level number, name and score, then one
 * group of properties per privilege. Most privileges pair a Boolean switch with a static URL and a
 * dynamic-resource URL, for example chatEffect with chatEffectUrl and chatEffectDynamicUrl. A few
 * carry Int values instead, such as roomAdminNum and blueDiamond. Every property is a read-only
 * val defaulting to 0, false or null, so the class can be built with no arguments. It declares no
 * methods of its own, so equals, hashCode and copy are the data-class ones and cover every listed
 * property.
 */
package app.level2

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class SVipConfig(
    @SerializedName("level") val level: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("score") val score: Int = 0,
    @SerializedName("labelUrl") val labelUrl: String? = null, //等级图标URL
    @SerializedName("period") val period: Int = 0, //保级时长
    @SerializedName("medalShow") val medalShow: Boolean = false, //贵族徽章
    @SerializedName("medal") val medal: String? = null, //贵族徽章地址
    @SerializedName("medalDynamicUrl") val medalDynamicUrl: String? = null, //贵族徽章动态资源
    @SerializedName("chatEffect") val chatEffect: Boolean = false, //聊天消息气泡
    @SerializedName("chatEffectDynamicUrl") val chatEffectDynamicUrl: String? = null, //聊天消息气泡动态资源
    @SerializedName("chatEffectUrl") val chatEffectUrl: String? = null, //聊天消息气泡地址
    @SerializedName("micEffect") val micEffect: Boolean = false, //麦位光纤效果
    @SerializedName("micEffectDynamicUrl") val micEffectDynamicUrl: String? = null, //麦位光纤动态资源
    @SerializedName("micEffectUrl") val micEffectUrl: String? = null, //麦位光纤地址
    @SerializedName("avatarFrame") val avatarFrame: Boolean = false, //头像框效果
    @SerializedName("avatarFrameDynamicUrl") val avatarFrameDynamicUrl: String? = null, //头像框动态资源
    @SerializedName("avatarFrameUrl") val avatarFrameUrl: String? = null, //头像框地址
    @SerializedName("cafListShow") val cafListShow: Boolean = false, //房间列表封面彩色特效
    @SerializedName("roomSendGiftFrame") val roomSendGiftFrame: Boolean = false, //房间内公屏礼物飘屏特效
    @SerializedName("roomSendGiftFrameDynamicUrl") val roomSendGiftFrameDynamicUrl: String? = null, //房间内公屏礼物飘屏动态资源
    @SerializedName("roomSendGiftFrameUrl") val roomSendGiftFrameUrl: String? = null, //房间内公屏礼物飘屏地址
    @SerializedName("globalSendGiftFrame") val globalSendGiftFrame: Boolean = false, //全服公屏礼物飘屏特效
    @SerializedName("globalSendGiftFrameDynamicUrl") val globalSendGiftFrameDynamicUrl: String? = null, //全服公屏礼物飘屏动态资源
    @SerializedName("globalSendGiftFrameUrl") val globalSendGiftFrameUrl: String? = null, //全服公屏礼物飘屏地址
    @SerializedName("chatEmoticon") val chatEmoticon: Boolean = false, //聊天动态表情
    @SerializedName("listSort") val listSort: Boolean = false, //房间列表排序展示特权
    @SerializedName("blueDiamond") val blueDiamond: Int = 0, //礼物返钻
    @SerializedName("privateChatEffect") val privateChatEffect: Boolean = false, //私聊消息光效
    @SerializedName("privateChatTheme") val privateChatTheme: Boolean = false, //私聊对话主题
    @SerializedName("roomAdmin") val roomAdmin: Boolean = false, //房间管理员
    @SerializedName("roomAdminNum") val roomAdminNum: Int = 0, //房间管理员人数
    @SerializedName("globalNotify") val globalNotify: Boolean = false, //全服通告提示
    val globalNotifyUrl: String? = null,
    @SerializedName("userCardBgBoard") val userCardBgBoard: String? = null, //个人资料卡背景流转特效/边框
    @SerializedName("userCardBgUrl") val userCardBgUrl: String? = null,
    @SerializedName("userCardBgEffect") val userCardBgEffect: Boolean = false, //个人资料卡背景动画
    @SerializedName("userHomeEffectBoardUrl") val userHomeEffectBoardUrl: String? = null, //个人主页背景流转特效/边框
    @SerializedName("userHomeEffectBgUrl") val userHomeEffectBgUrl: String? = null,
    @SerializedName("userHomeEffect") val userHomeEffect: Boolean = false, //个人主页背景动画
)

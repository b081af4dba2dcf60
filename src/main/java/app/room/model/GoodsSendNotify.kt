package app.room.model

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 *
 * @Description:      礼物赠送通知
 *
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GoodsSendNotify(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("sender")
    val sender: Long,
    //接收者
    @SerializedName("receivers")
    val receivers: List<Long>,
    //礼物id
    @SerializedName("giftId")
    val giftId: Int,
    //送出礼物个数
    @SerializedName("giftCount")
    val giftCount: Int,
    //礼物预览
    @SerializedName("previewUrl")
    val previewUrl: String,
    //通知用户信息
    @SerializedName("notifyUserInfo")
    val notifyUserInfo: Map<Long, UserInfo>
) : Notify

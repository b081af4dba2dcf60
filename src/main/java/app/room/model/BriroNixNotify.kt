package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 *
 * @Description:    礼物祈福通知
 *
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BriroNixNotify(
    //序列id
    @SerializedName("seqId")
    val seqId: Long,
    //用户id
    @SerializedName("uid")
    val rewardUid: Long,
    //用户名称
    @SerializedName("name")
    val rewardUidName: String,
    //用户头像
    @SerializedName("avatar")
    val rewardUidImgUrl: String,
    //总数
    @SerializedName("totalNum")
    val helpNum: Int
) : Notify

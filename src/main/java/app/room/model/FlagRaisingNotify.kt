package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 *
 * @Description:      插旗通知
 *
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class FlagRaisingNotify(
    //动效地址
    @SerializedName("dynamicUrl")
    val dynamicUrl: String,
    //插旗用户信息列表
    @SerializedName("flagUserInfoList")
     val flagUserInfoList: List<FlagUserInfo>
) : Notify

package app.live.message

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 消息按钮
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class AnchorMessageButton(
    @SerializedName("buttonType")// 按钮类型
    private var buttonType: Int,
    @SerializedName("buttonText")// 按钮文案
    var buttonText: String,
    @SerializedName("actionType")// 按钮跳转类型
    var actionType: Int,
    @SerializedName("buttonActionUrl")// 按钮跳转链接
    var buttonActionUrl: String,
    @SerializedName("buttonActionBody")// 按钮跳转链接参数
    @GsonNullable
    private var buttonActionBody: String?,
    @SerializedName("backgroundUrl")// 按钮皮肤Url
    @GsonNullable
    private var backgroundUrl: String?,
    @SerializedName("textGradient")// 按钮渐变文案色
    @GsonNullable
    var textGradient: String?,
    @SerializedName("backgroundGradient")// 按钮渐变背景色
    @GsonNullable
    var backgroundGradient: String?
)

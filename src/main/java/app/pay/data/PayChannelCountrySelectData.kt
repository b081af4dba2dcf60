package app.pay.data

import com.google.gson.annotations.SerializedName

/**
 * 支付渠道国家选择数据类
 */
data class PayChannelCountrySelectData(
    @SerializedName("selectedCountryCode")
    val selectedCountryCode: String
)

/*
 * Models a goods item a user owns, as parsed from JSON through ExtReflectiveTypeAdapterFactory,
 * and builds a localized validity label from its expiry value on demand.
 */
package store.goods

import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.util.ceilDays
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 用户商品信息
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserGoodInfo(
    @SerializedName("expireTime") val expireTime: Long, //  过期时间
    @SerializedName("goodsId") val goodsId: Long,
    @SerializedName("goodsType") val goodsType: Int,
    @SerializedName("previewUrl") val previewUrl: String,
    @SerializedName("status") var status: Int,
    @SerializedName("uid") val uid: Long,
    @SerializedName("url") val url: String,
    @SerializedName("dynamicResourceUrl") val dynamicResourceUrl: String,
    @GsonNullable @SerializedName("newDynamicResourceUrl") val newDynamicResourceUrl: String?,
    @SerializedName("newAnimType") val newAnimType: Int,
    @SerializedName("scaleRatio") val scaleRatio: Float,
    @GsonNullable @SerializedName("extraConfig") val extraConfig: GoodsExtraConfig?,
    @GsonNullable @SerializedName("ringDesc") val ringDesc: String?,
    @GsonNullable @SerializedName("activityType") val activityType: Int?,
    @GsonNullable @SerializedName("activityLevel") val activityLevel: Int?,
) {
    /**
     * Recomputed on each read from expireTime; only exactly -1 selects the permanent label, and
     * any other value, including 0, goes down the days path.
     */
    val expireDesc: String
        // 有效时间
        get() = if (expireTime == -1L) {
            // 永久有效
            ResourceHelper.getString(R.string.commonui_permanent)
        } else {
            // expireTime is scaled by 1000 before ceilDays, so a value of 86400 is passed as
            // 86400000; the result fills the days string resource.
            ResourceHelper.getString(R.string.commonui_days, ceilDays(expireTime * 1000L))
        }
}

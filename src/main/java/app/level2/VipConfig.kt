/*
 * Holds the VIP privilege settings that Gson reads from JSON, mostly one property per serialized
 * key, each defaulting to zero, false or null. The new-medal data arrives as a raw JSON string
 * that is kept private. It becomes a VipMedal only when parseNewMedal is called, which uses the
 * shared gson instance and the nested type token. Parse failures are logged and yield null rather
 * than propagating.
 */
package app.level2

import android.util.Log
import com.lanlatix.frame.data.json.gson
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * Directs Gson to build this class's adapter through ExtReflectiveTypeAdapterFactory instead of
 * its default reflective adapter.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class VipConfig(
    /** vip 头像框  */
    @SerializedName("vipAvatarFrame")
    val vipAvatarFrame: Int = 0,
    @SerializedName("vipColorName")
    val vipColorName: Boolean = false,
    @SerializedName("vipDuration")
    val vipDuration: Int = 0,
    @SerializedName("vipEffect")
    val vipEffect: String? = null,
    @SerializedName("newVipEffect")
    val newVipEffect: String? = null,
    /** vip等级  */
    @SerializedName("vipLevel")
    val vipLevel: Int = 0,
    /** vip勋章  */
    @SerializedName("vipMedal")
    val vipMedal: String? = null,
    /** vip价格  */
    @SerializedName("vipPrice")
    val vipPrice: Int = 0,
    /** vip奖励钞币 */
    @SerializedName("vipRewardCoin")
    val vipRewardCoin: Int = 0,
    @SerializedName("vipSpeedup")
    val vipSpeedup: Boolean = false,
    /** 个人资料卡效果  */
    @SerializedName("vipUserInfoCard")
    val vipUserInfoCard: String? = null,
    @SerializedName("vipGift")
    val vipGift: Boolean = false,
    @SerializedName("vipSuperMic")
    val vipSuperMic: Boolean = false,
    @SerializedName("vipExp")
    val vipExp: Boolean = false,
    @SerializedName("vipStoreDiscount")
    val vipStoreDiscount: Boolean = false,
    @SerializedName("vipOnlineListPriority")
    val vipOnlineListPriority: Boolean = false,
    /** 在线列表背景  */
    @GsonNullable @SerializedName("vipOnlineListBg") val vipOnlineListBg: String? = null,
    /** 新勋章数据  */
    @SerializedName("vipNewMedal")
    private val vipNewMedal: String? = null,
    /** 动态个人资料卡  */
    @GsonNullable @SerializedName("vipUserInfoDynamicCard") private val vipUserInfoDynamicCard: String? = null,
    @SerializedName("visibleJoin")
    val visibleJoin: Boolean = false,
    @SerializedName("antiKick")
    val antiKick: Boolean = false,
    // 彩色昵称颜色列表
    var vipColorNameArray: List<Int>? = null
) {
    // Parses the stored vipNewMedal string again on every call, with no caching. Gson returns null
    // for a null string, so null here means either that no medal data was present or that it
    // failed to parse.
    fun parseNewMedal(): VipMedal? {
        return try {
            gson.fromJson<VipMedal>(
                vipNewMedal,
                VipNewMedalTypeToken().type
            )
        } catch (e: Exception) {
            // Any exception, such as malformed JSON, is logged under tag_gson and turned into
            // null.
            Log.e("tag_gson", "froJsonErrorNull, e:${e}")
            null
        }
    }

    // Subclassing TypeToken keeps the VipMedal? type argument past erasure, so its type gives
    // fromJson the target Type.
    internal class VipNewMedalTypeToken : TypeToken<VipMedal?>()
}

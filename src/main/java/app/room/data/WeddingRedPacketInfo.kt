package app.room.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 婚礼红包进度信息
 *
 * @param showRedPackageTime 红包倒计时
 * @param currLevel          当前等级
 * @param currValue          金币总额
 * @param isShow             是否显示
 * @param rewardInfo         奖励信息，如果没有使用null
 * @param levelInfo          等级信息，默认使用null
 *
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class WeddingRedPacketInfo(
    @SerializedName("showRedPackageTime") val showRedPackageTime: Int,
    @SerializedName("currLevel") val currLevel: Int,
    @SerializedName("currValue") val currValue: Long,
    @SerializedName("isShow") val isShow: Boolean,
    @GsonNullable @SerializedName("levelInfo") val levelInfo: List<RedPacketLevelInfo>?,
    @GsonNullable @SerializedName("rewardInfo") val rewardInfo: List<@JvmSuppressWildcards Any>?,
)

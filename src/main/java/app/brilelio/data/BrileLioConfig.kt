package app.brilelio.data

import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 守护宝箱配置信息
 *
 * @property version 配置版本号
 * @property levelLimit 等级限制
 * @property show 是否展示
 * @property levelConfig 等级配置
 * @property bannerConfig banner配置
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class BrileLioConfig(
    @SerializedName("version")
    val version: Long,

    @SerializedName("levelLimit")
    val levelLimit: Long,

    @SerializedName("show")
    val show: Boolean,

    @SerializedName("levelConfig")
    val levelConfig: List<BrileLioLevelConfig>,

    @SerializedName("bannerConfig")
    val bannerConfig: MultiLanguageString
)

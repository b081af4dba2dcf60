/*
 * Holds match settings parsed by Gson through ExtReflectiveTypeAdapterFactory: the match timeout
 * and result-polling interval, both in seconds, the remaining match chances, the coin price of a
 * paid match and whether the entrance is shown, with every field marked @Must.
 */
package call.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 匹配配置
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CallMatchConfig(
    @SerializedName("matchTimeutSeconds")
    @Must //匹配超时（秒）
    val matchTimeoutSeconds: Long,
    @SerializedName("matchQueryInterval")
    @Must //查询匹配结果间隔（秒）
    val matchQueryInterval: Long,
    @SerializedName("matchChance")
    @Must //剩余匹配机会
    val matchChance: Int,
    @SerializedName("paidMatchCoinPrice")
    @Must //匹配价格（金币）
    val paidMatchCoinPrice: Int,
    @SerializedName("entranceVisible")
    @Must //入口开关
    val entranceVisible: Boolean
) {
    /**
     * Labels fields with short names, such as remainTimes for matchChance and coinPrice for
     * paidMatchCoinPrice, so log lines do not match the property names.
     */
    override fun toString(): String {
        return "CallMatchConfig(timeoutS=$matchTimeoutSeconds, " +
                "queryIntervalS=$matchQueryInterval, remainTimes=$matchChance, coinPrice=$paidMatchCoinPrice, " +
                "entranceVisible=$entranceVisible)"
    }
}

/*
 * Builds a match request that Gson serializes; only matchId has to be given. The rest default to a
 * female-or-male flag of true, empty device ids, the voice chat match type, an unpaid match, the
 * app channel as platform and the current version code. Kotlin evaluates the platform and version
 * defaults each time an instance is built without them.
 */
package call.data

import app.common.AppConfig
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.weparty.module.call.match.data.MatchType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 匹配请求
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CallMatchReq(
    @SerializedName("matchId")
    val matchId: Long,
    @SerializedName("matchFemaleOrMale")
    val matchFemaleOrMale: Boolean = true,
    @SerializedName("matchDeviceId")
    val deviceId: String = "",
    @SerializedName("newDeviceId")
    val newDeviceId: String = "",
    @SerializedName("matchType")
    val matchType: Int = MatchType.VOICE_CHAT.type,
    @SerializedName("paidMatch")
    val paidMatch: Boolean = false,
    @SerializedName("platform")
    val platform: String = AppConfig.getChannel(),
    @SerializedName("clientVersion")
    val clientVersion: Int = AppVersionHelper.fetchVersionCode()
) {
    /**
     * Prints every field, including both device ids, with paidMatch shown as paid and
     * matchFemaleOrMale as female.
     */
    override fun toString(): String {
        return "CallMatchReq(matchId=$matchId, female=$matchFemaleOrMale, deviceId=$deviceId, " +
                "newDeviceId=$newDeviceId, matchType=$matchType, paid=$paidMatch, platform=$platform, " +
                "clientVersion=$clientVersion)"
    }
}

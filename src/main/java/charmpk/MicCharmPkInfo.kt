package charmpk

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.profile.data.UserInfo

/** A room's mic charm PK (MIC_CHARM_PKINFO push and the PK calls): its id, the server's time and its state. */
data class MicCharmPkInfo(
    @SerializedName("pkGameId") val pkGameId: String,
    @SerializedName("serverTime") val serverTime: Long,
    @SerializedName("data") val data: MicCharmPkData?
)

/** The PK's state: running or over, time left, each user's diamonds, the users; pushVersion orders the pushes. */
data class MicCharmPkData(
    @SerializedName("pushVersion") val pushVersion: Long,
    @SerializedName("isRunning") val isRunning: Boolean,
    @SerializedName("remainingMillis") val remainingMillis: Long,
    @SerializedName("diamonds") val diamonds: Map<Long, Long>,
    @SerializedName("users") val users: Map<Long, UserInfo>
)

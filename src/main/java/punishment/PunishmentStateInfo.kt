package punishment

import com.google.gson.annotations.SerializedName

/** The super admin's punishments left this period (user and room) and the penalty mode (1: level 5+ users are spared). */
data class PunishmentStateInfo(
    @SerializedName("userPenaltyLeft") val userPenaltyLeft: Int = 0,
    @SerializedName("roomPenaltyLeft") val roomPenaltyLeft: Int = 0,
    @SerializedName("penaltyMode") val penaltyMode: Int = 0
)

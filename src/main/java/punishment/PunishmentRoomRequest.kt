package punishment

import com.google.gson.annotations.SerializedName

/**
 * A super admin's punishment of a room: the operations (their type codes), the reason code and the evidence (JSON lists
 * of uploaded urls); operatorUid is the admin acting, null for the signed-in user.
 */
data class PunishmentRoomRequest(
    @SerializedName("roomId") val roomId: Long,
    @SerializedName("punishments") val punishments: List<String>,
    @SerializedName("reason") val reason: Int,
    @SerializedName("evidenceImages") val evidenceImages: String,
    @SerializedName("evidenceVideo") val evidenceVideo: String,
    @SerializedName("operatorUid") val operatorUid: Long?
)

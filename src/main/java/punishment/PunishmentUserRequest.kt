package punishment

import com.google.gson.annotations.SerializedName

/** A super admin's punishment of a user; the fields as in PunishmentRoomRequest. */
data class PunishmentUserRequest(
    @SerializedName("uid") val uid: Long,
    @SerializedName("punishments") val punishments: List<String>,
    @SerializedName("reason") val reason: Int,
    @SerializedName("evidenceImages") val evidenceImages: String,
    @SerializedName("evidenceVideo") val evidenceVideo: String,
    @SerializedName("operatorUid") val operatorUid: Long?
)

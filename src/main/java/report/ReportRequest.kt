package report

import com.google.gson.annotations.SerializedName

/**
 * A super admin's report of a user that may not be punished: the evidence (JSON lists of uploaded urls), the reason
 * code, the report type and the user.
 */
data class ReportRequest(
    @SerializedName("invitationCode") val invitationCode: String,
    @SerializedName("evidence") val evidence: String,
    @SerializedName("reason") val reason: String,
    @SerializedName("reportType") val reportType: Int,
    @SerializedName("uid") val uid: Long,
    @SerializedName("evidenceVideo") val evidenceVideo: String
)

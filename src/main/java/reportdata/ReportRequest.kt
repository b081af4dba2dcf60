package reportdata

import com.google.gson.annotations.SerializedName

/**
 * A report of a user: the reported chat items (a JSON list, chat reports) or pictures (a JSON list of urls, the other
 * types), the reason code, the report type, the reported user and the evidence videos (a JSON list of urls).
 */
data class ReportRequest(
    @SerializedName("chatItems") val chatItems: String,
    @SerializedName("pictures") val pictures: String,
    @SerializedName("reason") val reason: String,
    @SerializedName("reportType") val reportType: Int,
    @SerializedName("reportedUid") val reportedUid: Long,
    @SerializedName("videos") val videos: String
)

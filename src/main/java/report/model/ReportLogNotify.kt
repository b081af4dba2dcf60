/*
 * Gson-mapped notice carrying only a sequence id, defaulting to 0.
 */
package report.model

import com.google.gson.annotations.SerializedName

data class ReportLogNotify(
    @SerializedName("seqId") var seqId: Long = 0,
)

/*
 * Log report body; the default "seqid" is taken when the object is built.
 */
package report.model

import com.google.gson.annotations.SerializedName

data class ReportLogReq(
    @SerializedName("uid") val uid: Long,
    @SerializedName("seqid") val seqId: Long = System.currentTimeMillis(),
)

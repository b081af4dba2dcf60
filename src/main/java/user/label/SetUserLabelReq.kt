package user.label

import com.google.gson.annotations.SerializedName

/**
 * 请求
 */
data class SetUserLabelReq(
    @SerializedName("labelSet")
    val labels: Map<Long, List<Long>>
)

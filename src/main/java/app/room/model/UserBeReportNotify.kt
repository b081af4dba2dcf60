package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 用户被举报通知
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserBeReportNotify(
    /**
     * 被举报用户 UID
     */
    @SerializedName("uid")
    val uid: Long,
    /**
     * 被举报用户名称
     */
    @SerializedName("name")
    val name: String,
    /**
     * 被举报原因
     */
    @SerializedName("reasonType")
    val reasonType: Int
) : Notify

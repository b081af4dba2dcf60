package chat.report

import com.google.gson.annotations.SerializedName

/**
 * 用户举报实体类
 *
 * @property chatIds 聊天消息ID集合
 * @property imgList 图片地址
 * @property reportType 举报类型
 * @property reportedUid 被举报人用户ID
 * @property videoList 视频地址
 * @property extraParams 其他信息
 */
data class UserReportInfo(
    @SerializedName("chatIds")
    private val chatIds: String,
    @SerializedName("imgList")
    private val imgList: String,
    @SerializedName("reason")
    private val reason: String,
    @SerializedName("reportType")
    private val reportType: Int,
    @SerializedName("reportedUid")
    private val reportedUid: Long,
    @SerializedName("videoList")
    private val videoList: String,
    @SerializedName("extraParams")
    private val extraParams: String? = ""
)

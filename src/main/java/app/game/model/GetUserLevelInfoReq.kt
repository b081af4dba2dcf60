package app.game.model

import com.google.gson.annotations.SerializedName

/**
 * 获取用户等级信息请求数据
 */
data class GetUserLevelInfoReq(
    @SerializedName("seqid") val seqid: Long = System.currentTimeMillis(),
    @SerializedName("uids") val uids:List<Long>
)

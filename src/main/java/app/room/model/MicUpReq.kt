package app.room.model

import com.google.gson.annotations.SerializedName

/**
 * 上麦请求
 */
data class MicUpReq(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("seqid")
    val seqId: Long = System.currentTimeMillis()
)

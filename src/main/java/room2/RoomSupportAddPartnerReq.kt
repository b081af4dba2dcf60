package room2

import com.google.gson.annotations.SerializedName

/**
 * 房间添加搭档的请求参数
 */
data class RoomSupportAddPartnerReq(
    @SerializedName("uid")
    private val uid: Long,
)

/*
 * Describes a paged query: page and pageSize are required, while room id, room owner and a uid
 * list are optional filters that default to null.
 */
package app.room.model

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomClubMemberReq(

    /**
     * 页面
     */
    @SerializedName("page")
    val page: Int,

    /**
     * 页面大小
     */
    @SerializedName("pageSize")
    val pageSize: Int,

    /**
     * 房间ID，可选
     */
    @GsonNullable
    @SerializedName("roomId")
    val roomId: Long? = null,

    /**
     * 房间拥有人，可选
     */
    @GsonNullable
    @SerializedName("roomOwner")
    val roomOwner: Long? = null,

    /**
     * 用户ID
     */
    @GsonNullable
    @SerializedName("queryUidList")
    val queryUidList: List<String>? = null,
)

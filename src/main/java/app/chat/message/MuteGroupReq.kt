/*
 * Holds the three values of a request that changes a group's do-not-disturb setting; Gson writes
 * each one under its serialized name.
 */
package app.chat.message

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class MuteGroupReq(
    @SerializedName("familyId")
    //群id
    private val familyId: Long,

    @SerializedName("muteType")
    //消息免打扰类型
    private val muteType: Int,

    @SerializedName("operationType")
    //消息免打扰操作
    private val operationType: Int
)

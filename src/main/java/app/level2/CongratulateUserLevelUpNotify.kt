/*
 * Gson-read notification that a user leveled up, carrying the uid, that user's UserInfo and a room
 * id. The JSON key seqid maps to the property seqId.
 */
package app.level2

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CongratulateUserLevelUpNotify(
    @SerializedName("seqid")
    val seqId:Long,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("userInfo")
    val userInfo: UserInfo,
    @SerializedName("roomId")
    val roomId: Long
)

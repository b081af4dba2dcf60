package app.medal.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 用户获得新勋章的通知信息
 *
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class MedalAchieveNotify(

    @SerializedName("seqid")
    val seqId: Long,

    @SerializedName("uid")
    val uid: Long,

    @SerializedName("medalId")
    val medalId: Long,

    @SerializedName("type")
    val type: Int,

    @SerializedName("level")
    val level: Int,

    @SerializedName("subLevel")
    val subLevel: Int,

    @SerializedName("url")
    val url: String,

    @SerializedName("dynamicUrl")
    val dynamicUrl: String,

    @SerializedName("name")
    val name: String,
)

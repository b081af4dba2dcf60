package app.game.model

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 麦位魅力值PK信息，PUSH信息
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class MicCharmPkInfoNotify(
    @Must
    @SerializedName("pkId")
    var pkId: String,
    @Must
    @SerializedName("pkStatus")
    var pkStatus: Boolean,
    @SerializedName("micUserDiamonds")
    var userDiamonds: Map<Long, Long>,
    @SerializedName("userInfo")
    var userInfos: Map<Long, UserInfo>,
    @Must
    @SerializedName("pushVersion")
    var pushVersion: Long,
    @SerializedName("serverTs")
    var serverTs: Long
)

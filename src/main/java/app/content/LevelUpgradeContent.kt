/*
 * Holds a level-upgrade payload of a uid, a level and an optional user record, which MessageBody
 * decodes with Gson from its private extraInfo string.
 */
package app.content

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class LevelUpgradeContent(
    @SerializedName("uid") var uid: Long = 0,
    @SerializedName("level") var level: Int = 0,
    @SerializedName("userInfo") @GsonNullable var userInfo: UserInfo? = null
)

/*
 * Gson model of one ranked user with score, flag, room, level, star and optional UserInfo details.
 * As a RankItem it compares itself to other entries through isSameAs.
 */
package app.rank

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RankListItemData(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("rankScore")
    val rankScore: Long,
    @GsonNullable
    @SerializedName("countryFlag")
    val countryFlag: String? = null,
    @SerializedName("userInRoom")
    val userInRoom: Long = 0,
    @GsonNullable
    @SerializedName("userInfo")
    var userInfo: UserInfo? = null,
    @GsonNullable
    @SerializedName("roomId")
    val roomId: Long? = 0,
    @GsonNullable
    @SerializedName("level")
    val level: Int = 0,
    @GsonNullable
    @SerializedName("starNum")
    val starNum: Int = 0
) : RankItem() {

    val isUserInRoom: Boolean
        get() = userInRoom != 0L

    /**
     * Declared outside the constructor, so Gson and the constructor never set it and data-class
     * equals, hashCode and copy ignore it. Callers assign it after building the list.
     */
    var rank: Int = 0

    override fun isSameAs(other: RankItem): Boolean {
        // The cast throws ClassCastException for any other RankItem subclass, so compare only
        // entries of this type.
        other as RankListItemData
        return  (uid == other.uid &&
                rank == other.rank &&
                rankScore == other.rankScore &&
                countryFlag == other.countryFlag &&
                roomId == other.roomId)
    }
}

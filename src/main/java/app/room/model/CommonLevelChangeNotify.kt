/*
 * Gson model for a level change notice that implements Notify, carrying identifying codes, label
 * and medal image URLs, and the current and next levels as Long values. userInfo,
 * levelRewardPackageId and roomInfo are nullable, so a notice can arrive without a user, a reward
 * package id or room details, and each needs a null check. Parsing goes through the factory named
 * in @JsonAdapter.
 */
package app.room.model

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CommonLevelChangeNotify(
    @SerializedName("seqId")
    val seqId: Long,
    @SerializedName("region")
    val region: String,
    @SerializedName("objectId")
    val objectId: String,
    @SerializedName("levelType")
    val levelType: Int,
    @SerializedName("labelUrl")
    val labelUrl: String,
    @SerializedName("medalUrl")
    val medalUrl: String,
    @SerializedName("changeType")
    val changeType: Int,
    @SerializedName("nextLevel")
    val nextLevel: Long,
    @SerializedName("currentLevel")
    val currentLevel: Long,
    @SerializedName("userInfo")
    @GsonNullable
    val userInfo: UserInfo?,
    @SerializedName("levelRewardPackageId")
    @GsonNullable
    val levelRewardPackageId: Long?,
    @SerializedName("roomInfo")
    @GsonNullable
    val roomInfo: RoomLevelChangeInfo?
) : Notify

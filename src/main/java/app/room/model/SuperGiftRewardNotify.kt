/*
 * Notify payload for a super gift reward, holding a sequence id, the user's id, name and avatar,
 * and the goods item's name and icon URL.
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class SuperGiftRewardNotify(
    @SerializedName("seqId") var seqId: Long,
    @SerializedName("uid") var uid: Long,
    @SerializedName("userName") var userName: String,
    @SerializedName("userAvatarUrl") var userAvatarUrl: String,
    @SerializedName("goodsName") var goodsName: String,
    @SerializedName("goodsIconUrl") var goodsIconUrl: String,
) : Notify

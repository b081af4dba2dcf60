/*
 * Gson model for one user's row on a rocket board, with rank, coins, uid, name and avatar. None of
 * these has a default. RocketKingRes uses this type for the ranked list and for the caller's own
 * entry.
 */
package rocket

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RocketRankUserInfo(
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("coins")
    val coins: Int,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("avatar")
    val avatar: String,
)

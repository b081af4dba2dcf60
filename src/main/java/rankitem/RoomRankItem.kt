package rankitem

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * One row of the room's contribution board: the user and his score; rank is his place (1 first), set from the
 * row's position in the answer.
 */
class RoomRankItem(
    @SerializedName("score")
    val score: Long = 0L,
    @SerializedName("user")
    val user: UserInfo = UserInfo.create(0L, ""),
    @SerializedName("rank")
    var rank: Int = 0
)

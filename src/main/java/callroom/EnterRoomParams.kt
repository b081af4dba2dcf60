package callroom

import com.lanlatix.weparty.module.call.data.JoinCallFrom
import com.lanlatix.weparty.module.call.data.RewardInfo

/** What joining a call's room needs: the room (the call's voice channel), where the join comes from, and the call's peer. */
data class EnterRoomParams(
    val roomId: Long,
    val from: JoinCallFrom,
    val peerUid: Long = 0L,
    val rewardInfo: RewardInfo? = null
)

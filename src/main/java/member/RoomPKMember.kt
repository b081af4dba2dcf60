package member

import com.lanlatix.weparty.module.profile.data.UserInfo

/**
 * A member of the winning PK team as the winner dialog lists it; isMvp marks the PK's MVP.
 */
data class RoomPKMember(val userInfo: UserInfo, val isMvp: Boolean)

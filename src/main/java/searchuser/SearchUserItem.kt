package searchuser

import com.lanlatix.weparty.module.profile.data.UserInfo

/** A user found by the room supporter search; added once the user is a supporter of the room. */
data class SearchUserItem(
    val uid: Long,
    val userInfo: UserInfo,
    var added: Boolean
)

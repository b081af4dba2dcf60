package loader

import com.lanlatix.weparty.module.profile.data.UserInfo

/** Looks up a user's info for a row; the callback gets null when it could not be had. */
interface FamilySeasonStarsListener {
    fun getUserInfo(userId: Long, callback: (UserInfo?) -> Unit)
}

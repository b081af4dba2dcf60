package levelitem

import app.level2.UserLevelInfo
import com.lanlatix.weparty.module.profile.data.UserInfo

/** The page's head: the user and the user's level and experience. */
data class HeaderItem(val user: UserInfo, val info: UserLevelInfo) : LevelListItem

package listitem

import app.follow.model.UserBlacklistInfo

/** A row of the black list: one blocked user. */
data class BlackListItem(val data: UserBlacklistInfo)

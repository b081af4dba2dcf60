package helpitem

import com.lanlatix.weparty.module.userprotect.data.UserForHelpInfo

/** A row of the help list (HelpListViewModel): a day header or a help request. */
sealed interface HelpListItem

/** The header of the requests of one day; day is whole days since the epoch (UserForHelpInfo.day). */
data class HelpDayItem(val day: Long) : HelpListItem

/** One help request. */
data class HelpUserItem(val info: UserForHelpInfo) : HelpListItem

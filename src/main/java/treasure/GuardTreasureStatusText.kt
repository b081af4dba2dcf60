package treasure

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.brilelio.data.BrileLioStatus

/** The line the club room's guard treasure timer shows under its countdown for a treasure's status. */
fun guardTreasureStatusText(status: BrileLioStatus?): String = when (status) {
    BrileLioStatus.GUARD_FAIL -> ResourceUtil.getString(R.string.club_guard_treasure_fail)
    BrileLioStatus.GUARDING -> ResourceUtil.getString(R.string.club_guard_treasure_guarding)
    BrileLioStatus.GUARD_SUCCESS -> ResourceUtil.getString(R.string.club_guard_treasure_success_room_close_time)
    BrileLioStatus.ROB, BrileLioStatus.ROB_SUCCESS -> ResourceUtil.getString(R.string.club_guard_treasure_robbed)
    else -> ""
}

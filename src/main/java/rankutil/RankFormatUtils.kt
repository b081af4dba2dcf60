package rankutil

import androidx.annotation.DrawableRes
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.R

/**
 * Names and pictures of the rank screen's boards. Board types: 1 gifts sent, 2 stars (gifts received), 0 parties
 * (rooms). Periods (day ids): 0 daily, 1 weekly, 2 monthly. Ranges: 0 and 3 global, 1 the local region.
 */
object RankFormatUtils {

    private val rankTypes = setOf(0, 1, 2)
    private val dayTypes = setOf(0, 1, 2)

    /** The board type passed to the screen, or the default when it is missing or not a board type. */
    fun getRankType(type: Int?, default: Int): Int = if (type != null && type in rankTypes) type else default

    /** The period passed to the screen, or the default when it is missing or not a period. */
    fun getDayType(day: Int?, default: Int): Int = if (day != null && day in dayTypes) day else default

    fun getRangeTitle(range: Int): String =
        ResourceUtil.getString(if (range == 1) R.string.rank_range_local else R.string.rank_range_global)

    fun getTypeTitle(type: Int): String = ResourceUtil.getString(
        when (type) {
            2 -> R.string.rank_type_star
            1 -> R.string.rank_type_gift
            else -> R.string.rank_type_party
        }
    )

    fun getDayTitle(day: Int): String = ResourceUtil.getString(
        when (day) {
            1 -> R.string.rank_weekly
            2 -> R.string.rank_monthly
            else -> R.string.rank_daily
        }
    )

    @DrawableRes
    fun getTypeIconRes(type: Int): Int = when (type) {
        2 -> R.drawable.rank_reward_star_bg
        1 -> R.drawable.rank_reward_gift_bg
        else -> R.drawable.rank_reward_party_bg
    }

    /** The picture of a place without one: a room's for the party board, a user's otherwise. */
    @DrawableRes
    fun getDefaultAvatarRes(type: Int): Int =
        if (type == 0) R.drawable.rank_default_room_ic else R.drawable.common_default_avatar_ic
}

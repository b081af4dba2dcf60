/*
 * Adds two helpers: a sameness test over selected UserPackageInfo fields, and a lookup from a
 * numeric goods type code to a localized label.
 */
package backpack.data

import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.backpack.UserPackageInfo

/**
 * Compares only id, type, linkId, value, num and img with ==, so instances that differ in
 * properties outside these six still count as the same.
 */
fun UserPackageInfo.isSamePackageInfo(other: UserPackageInfo): Boolean {
    return id == other.id &&
            type == other.type &&
            linkId == other.linkId &&
            value == other.value &&
            num == other.num &&
            img == other.img
}

/**
 * Codes 0 to 12 map to string resources through ResourceHelper; for example, 3 gives the room
 * theme label. Any other code falls to else and returns an empty string.
 */
fun Int.getTypeName(): String {
    return when (this) {
        0 -> ResourceHelper.getString(R.string.common_all)
        1 -> ResourceHelper.getString(R.string.commonui_car)
        2 -> ResourceHelper.getString(R.string.commonui_avatar_frame)
        3 -> ResourceHelper.getString(R.string.commonui_room_theme)
        4 -> ResourceHelper.getString(R.string.commonui_enter_effect)
        5 -> ResourceHelper.getString(R.string.commonui_bubble)
        6 -> ResourceHelper.getString(R.string.commonui_home_dynamic)
        7 -> ResourceHelper.getString(R.string.commonui_ID)
        8 -> ResourceHelper.getString(R.string.commonui_ring)
        9 -> ResourceHelper.getString(R.string.commonui_mic_voice)
        10 -> ResourceHelper.getString(R.string.commonui_moment_card)
        11 -> ResourceHelper.getString(R.string.commonui_profile_card)
        12 -> ResourceHelper.getString(R.string.common_other)
        else -> ""
    }
}

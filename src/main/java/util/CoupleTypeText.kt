/*
 * Turns a CoupleType into its shown text from string resources.
 */
package util

import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.couple.R
import com.lanlatix.weparty.couple.data.CoupleType

/** The shown name of a relation type. */
object CoupleTypeText {
    /**
     * Both types are covered without an else, so a new type won't compile until it gets a string
     * here.
     */
    fun getName(type: CoupleType): String = ResourceUtil.getString(
        when (type) {
            CoupleType.Couple -> R.string.couple_cp
            CoupleType.Friend -> R.string.couple_friend
        }
    )
}

package coupleui

import androidx.annotation.ColorRes
import com.lanlatix.weparty.R

/**
 * The colours of a couple level's intimacy badge and status label: the same pair for every level (the level's heart
 * tells them apart).
 */
object CoupleIntimacyStyle {
    @ColorRes
    fun getBackgroundColorRes(level: Int): Int = R.color.couple_intimacy_bg

    @ColorRes
    fun getTextColorRes(level: Int): Int = R.color.couple_intimacy_text
}

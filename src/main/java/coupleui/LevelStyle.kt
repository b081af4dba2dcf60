package coupleui

import androidx.annotation.ColorRes
import com.lanlatix.weparty.R

/**
 * The colours of a couple level's panels (the showcase's top-to-bottom gradient). No level's own colours show
 * anywhere, so every level takes the same pair.
 */
object LevelStyle {
    @ColorRes
    fun startColorRes(level: Int): Int = R.color.couple_level_start

    @ColorRes
    fun endColorRes(level: Int): Int = R.color.couple_level_end
}

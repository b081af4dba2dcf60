/*
 * Resolves medal display resources: a drawable id for a medal type and level, and a localized
 * label for a medal category. Level icons come from a fixed grid of three type sets by nine
 * levels, and 0 comes back when the level is outside 1 to 9. Since 0 is not a valid Android
 * resource id, callers must check for it before loading the icon.
 */
package medal

import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.medal.data.MedalType

object MedalResources {
    /**
     * 获取等级的图标
     */
    fun getLevelDrawable(type: Int, level: Int): Int {
        // Types 1 and 2 pick their own icon set, and every other type, including 0 or negative
        // values, falls back to the third set, so type 7 with level 2 yields medal_level_3_2.
        return when(type) {
            1 -> when (level) {
                1 -> R.drawable.medal_level_1_1
                2 -> R.drawable.medal_level_1_2
                3 -> R.drawable.medal_level_1_3
                4 -> R.drawable.medal_level_1_4
                5 -> R.drawable.medal_level_1_5
                6 -> R.drawable.medal_level_1_6
                7 -> R.drawable.medal_level_1_7
                8 -> R.drawable.medal_level_1_8
                9 -> R.drawable.medal_level_1_9
                else -> 0
            }
            2 -> when (level) {
                1 -> R.drawable.medal_level_2_1
                2 -> R.drawable.medal_level_2_2
                3 -> R.drawable.medal_level_2_3
                4 -> R.drawable.medal_level_2_4
                5 -> R.drawable.medal_level_2_5
                6 -> R.drawable.medal_level_2_6
                7 -> R.drawable.medal_level_2_7
                8 -> R.drawable.medal_level_2_8
                9 -> R.drawable.medal_level_2_9
                else -> 0
            }
            else -> when (level) {
                1 -> R.drawable.medal_level_3_1
                2 -> R.drawable.medal_level_3_2
                3 -> R.drawable.medal_level_3_3
                4 -> R.drawable.medal_level_3_4
                5 -> R.drawable.medal_level_3_5
                6 -> R.drawable.medal_level_3_6
                7 -> R.drawable.medal_level_3_7
                8 -> R.drawable.medal_level_3_8
                9 -> R.drawable.medal_level_3_9
                else -> 0
            }
        }
    }

    /**
     * OTHER is labelled with the achievement string, not a string of its own.
     */
    fun getTypeName(medalType: MedalType): String {
        return when(medalType) {
            MedalType.OTHER -> ResourceHelper.getString(R.string.medal_type_achievement)
            MedalType.ACTIVITY -> ResourceHelper.getString(R.string.medal_type_activity)
            MedalType.GIFT -> ResourceHelper.getString(R.string.medal_type_gift)
        }
    }
}

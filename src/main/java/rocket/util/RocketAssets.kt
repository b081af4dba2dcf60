/*
 * Maps rocket levels and ranks to colour, drawable, string and asset names, and turns relative
 * media paths into full URLs through ossService. The Int-level lookups all bucket levels the same
 * way, while the RocketLevel-based URLs put the level number into the path. It also styles a
 * gender badge view and derives an age from a timestamp.
 */
package rocket.util

import androidx.appcompat.widget.AppCompatTextView
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.oss.ossService
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.game.rocket.RocketLevel
import com.lanlatix.weparty.module.profile.data.Gender
import java.util.Calendar

internal object RocketAssets {

    /**
     * Branches are checked in order: exact LEVE2, LEVE3 or LEVE4 levels get their own colour,
     * every level from LEVE5 up to Int.MAX_VALUE shares one colour, and every other value falls to
     * the else resource.
     */
    fun getRocketLevelColor(level: Int): Int {
        return when (level) {
            RocketLevel.LEVE2.level -> R.color.color_FF0228A9
            RocketLevel.LEVE3.level -> R.color.color_FF980096
            RocketLevel.LEVE4.level -> R.color.color_FF9C0000
            in RocketLevel.LEVE5.level .. Int.MAX_VALUE -> R.color.color_FFDB9100
            else -> R.color.color_FF126B00
        }
    }

    /**
     * Uses the same level bucketing as getRocketLevelColor, but returns the accent colour
     * resources.
     */
    fun getRocketLevelAccentColor(level: Int): Int {
        return when (level) {
            RocketLevel.LEVE2.level -> R.color.color_FF1FCEFF
            RocketLevel.LEVE3.level -> R.color.color_FFFE4BFF
            RocketLevel.LEVE4.level -> R.color.color_FFFF7549
            in RocketLevel.LEVE5.level .. Int.MAX_VALUE -> R.color.color_FFFFE900
            else -> R.color.color_FF8AE933
        }
    }

    /**
     * Same bucketing; levels that match no branch get the level1 SVGA file name.
     */
    fun getRocketEntranceSvga(level: Int): String {
        return when (level) {
            RocketLevel.LEVE2.level -> "room_rocket_entrance_level2.svga"
            RocketLevel.LEVE3.level -> "room_rocket_entrance_level3.svga"
            RocketLevel.LEVE4.level -> "room_rocket_entrance_level4.svga"
            in RocketLevel.LEVE5.level .. Int.MAX_VALUE -> "room_rocket_entrance_level5.svga"
            else -> "room_rocket_entrance_level1.svga"
        }
    }

    /**
     * Same bucketing, returning the small icon drawable for each level.
     */
    fun getRocketSmallIcon(level: Int): Int {
        return when (level) {
            RocketLevel.LEVE2.level -> R.drawable.game_rocket_small_level_2_ic
            RocketLevel.LEVE3.level -> R.drawable.game_rocket_small_level_3_ic
            RocketLevel.LEVE4.level -> R.drawable.game_rocket_small_level_4_ic
            in RocketLevel.LEVE5.level .. Int.MAX_VALUE -> R.drawable.game_rocket_small_level_5_ic
            else -> R.drawable.game_rocket_small_level_1_ic
        }
    }

    /**
     * The path holds level.level as it is, so level 3 asks ossService for
     * /activity/rocket/rocket_level3_headline_v2.svga; unlike the Int lookups, there is no
     * fallback branch.
     */
    fun getRocketHeadlineUrl(level: RocketLevel): String {
        return getString("/activity/rocket/rocket_level${level.level}_headline_v2.svga")
    }

    fun getRocketLaunchVideoUrl(level: RocketLevel): String {
        return getString("/activity/rocket/level${level.level}_rocket_launch_v3.mp4")
    }

    fun getRocketLaunchPodVideoUrl(level: RocketLevel): String {
        return getString("/activity/rocket/level${level.level}_rocket_launch_pod_v3.mp4")
    }

     /**
      * Takes no level and asks ossService for one fixed pod video path.
      */
     fun getDefaultRocketLaunchPodUrl(): String {
        return getString("/activity/rocket/rocket_launch_pod.mp4")
    }

    private fun getString(url: String): String {
        return ossService.getFullUrl(url)
    }

    /**
     * Ranks 1 to 3 get their own top labels; any other rank, including 0 or a negative, gets the
     * game_rocket_online_user string.
     */
    fun getRocketRankLabel(rank: Int): String {
        return when (rank) {
            1 -> ResourceHelper.getString(R.string.game_rocket_top1)
            2 -> ResourceHelper.getString(R.string.game_rocket_top2)
            3 -> ResourceHelper.getString(R.string.game_rocket_top3)
            else -> ResourceHelper.getString(R.string.game_rocket_online_user)
        }
    }

    fun setGenderBadge(tvGender: AppCompatTextView,gender: Gender,age :String) {
        // Any gender other than FEMALE gets the male background and icon.
        when(gender) {
            Gender.FEMALE -> {
                tvGender.setBackgroundResource(R.drawable.common_sex_female_bg)
                tvGender.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.common_female_ic,0,0,0)
            }
            else -> {
                tvGender.setBackgroundResource(R.drawable.common_sex_male_bg)
                tvGender.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.common_male_ic,0,0,0)
            }
        }
        tvGender.text = age
        // With an empty age the start icon is kept, but its padding is set to 0 so that no gap is
        // left beside it.
        if(age.isEmpty()){
            tvGender.compoundDrawablePadding = 0
        }
    }

    /**
     * Calendar.getInstance uses the default time zone, and only the YEAR field of each instant is
     * read.
     */
    fun getAge(timeSt: Long): Int {
        val ageCalender = Calendar.getInstance().apply {
            setTimeInMillis(System.currentTimeMillis())
        }
        val currentYear = ageCalender.get(Calendar.YEAR)
        val birthdayCalender = Calendar.getInstance().apply {
            setTimeInMillis(timeSt)
        }
        val year = birthdayCalender.get(Calendar.YEAR)

        // A timestamp in the previous calendar year gives 1 here.
        var age = currentYear - year

        // 生日在当前时间之后时少算一岁
        if (ageCalender.before(birthdayCalender)) {
            age--
        }

        return age
    }
}

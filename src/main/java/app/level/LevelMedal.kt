/*
 * Maps user and VIP levels to display resources: remote medal media URLs built through the app's
 * OSS service, localized band titles, bundled SVGA background paths, and digit drawables that draw
 * a level number as images. Medal media exist only for exact multiples of ten up to 150, while
 * titles and backgrounds cover ten-level bands, with 150 and above sharing the last entry.
 * getLevelDigitRes splits a level into decimal digits and passes each one to getTagLevelDrawable,
 * choosing gold or silver at the same threshold as getLevelPrefixIcon. Unmatched levels give an
 * empty string or null rather than throwing.
 */
package app.level

import androidx.annotation.DrawableRes
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.weparty.App
import com.lanlatix.weparty.R

/**
 * Only exact multiples of ten from 10 to 150 have a video, so a level such as 15 or 160 falls to
 * the empty branch. For 20, the relative path ends in Level20.mp4 and is turned into a full URL.
 */
fun getLevelMp4Path(level: Int): String {
    val path = when (level) {
        10 -> "/activity/user_level/medal/Level10.mp4"
        20 -> "/activity/user_level/medal/Level20.mp4"
        30 -> "/activity/user_level/medal/Level30.mp4"
        40 -> "/activity/user_level/medal/Level40.mp4"
        50 -> "/activity/user_level/medal/Level50.mp4"
        60 -> "/activity/user_level/medal/Level60.mp4"
        70 -> "/activity/user_level/medal/Level70.mp4"
        80 -> "/activity/user_level/medal/Level80.mp4"
        90 -> "/activity/user_level/medal/Level90.mp4"
        100 -> "/activity/user_level/medal/Level100.mp4"
        110 -> "/activity/user_level/medal/Level110.mp4"
        120 -> "/activity/user_level/medal/Level120.mp4"
        130 -> "/activity/user_level/medal/Level130.mp4"
        140 -> "/activity/user_level/medal/Level140.mp4"
        150 -> "/activity/user_level/medal/Level150.mp4"
        else -> ""
    }
    // Returns before the OSS service is touched, so callers get an empty string rather than a URL
    // for levels without a medal video.
    if (path.isEmpty()) {
        return ""
    }
    return App.instance.getOssService().getFullUrl(path)
}

/**
 * Builds sixteen localized names in band order: index 0 covers levels 1 to 9, each following index
 * covers the next ten levels, and index 15 covers 150 and above. Reordering the entries would
 * shift every band.
 */
fun getMedalLevelName(): List<String> {
    return listOf(
        ResourceHelper.getString(R.string.level_medal_grade_1_9),
        ResourceHelper.getString(R.string.level_medal_grade_10_19),
        ResourceHelper.getString(R.string.level_medal_grade_20_29),
        ResourceHelper.getString(R.string.level_medal_grade_30_39),
        ResourceHelper.getString(R.string.level_medal_grade_40_49),
        ResourceHelper.getString(R.string.level_medal_grade_50_59),
        ResourceHelper.getString(R.string.level_medal_grade_60_69),
        ResourceHelper.getString(R.string.level_medal_grade_70_79),
        ResourceHelper.getString(R.string.level_medal_grade_80_89),
        ResourceHelper.getString(R.string.level_medal_grade_90_99),
        ResourceHelper.getString(R.string.level_medal_grade_100_109),
        ResourceHelper.getString(R.string.level_medal_grade_110_119),
        ResourceHelper.getString(R.string.level_medal_grade_120_129),
        ResourceHelper.getString(R.string.level_medal_grade_130_139),
        ResourceHelper.getString(R.string.level_medal_grade_140_149),
        ResourceHelper.getString(R.string.level_medal_grade_150_max)
    )
}

/**
 * Uses the same exact-level table as getLevelMp4Path but for PNG images. A level added to only one
 * of the two tables yields a video without an image, or the reverse.
 */
fun getMedalLevelPng(level: Int): String {
    val path = when (level) {
        10 -> "/activity/user_level/medal/Level10.png"
        20 -> "/activity/user_level/medal/Level20.png"
        30 -> "/activity/user_level/medal/Level30.png"
        40 -> "/activity/user_level/medal/Level40.png"
        50 -> "/activity/user_level/medal/Level50.png"
        60 -> "/activity/user_level/medal/Level60.png"
        70 -> "/activity/user_level/medal/Level70.png"
        80 -> "/activity/user_level/medal/Level80.png"
        90 -> "/activity/user_level/medal/Level90.png"
        100 -> "/activity/user_level/medal/Level100.png"
        110 -> "/activity/user_level/medal/Level110.png"
        120 -> "/activity/user_level/medal/Level120.png"
        130 -> "/activity/user_level/medal/Level130.png"
        140 -> "/activity/user_level/medal/Level140.png"
        150 -> "/activity/user_level/medal/Level150.png"
        else -> ""
    }
    if (path.isEmpty()) {
        return ""
    }
    return App.instance.getOssService().getFullUrl(path)
}

/**
 * Picks the localized stage title for the band that contains level. Zero and negative levels match
 * no range and give an empty string, and every level from 150 up shares the last title; for
 * example, 47 falls in 40..49.
 */
fun getStageTitle(level: Int): String {
    return when (level) {
        in 1..9 -> ResourceHelper.getString(R.string.level_medal_stage_1_9)
        in 10..19 -> ResourceHelper.getString(R.string.level_medal_stage_10_19)
        in 20..29 -> ResourceHelper.getString(R.string.level_medal_stage_20_29)
        in 30..39 -> ResourceHelper.getString(R.string.level_medal_stage_30_39)
        in 40..49 -> ResourceHelper.getString(R.string.level_medal_stage_40_49)
        in 50..59 -> ResourceHelper.getString(R.string.level_medal_stage_50_59)
        in 60..69 -> ResourceHelper.getString(R.string.level_medal_stage_60_69)
        in 70..79 -> ResourceHelper.getString(R.string.level_medal_stage_70_79)
        in 80..89 -> ResourceHelper.getString(R.string.level_medal_stage_80_89)
        in 90..99 -> ResourceHelper.getString(R.string.level_medal_stage_90_99)
        in 100..109 -> ResourceHelper.getString(R.string.level_medal_stage_100_109)
        in 110..119 -> ResourceHelper.getString(R.string.level_medal_stage_110_119)
        in 120..129 -> ResourceHelper.getString(R.string.level_medal_stage_120_129)
        in 130..139 -> ResourceHelper.getString(R.string.level_medal_stage_130_139)
        in 140..149 -> ResourceHelper.getString(R.string.level_medal_stage_140_149)
        in 150..Int.MAX_VALUE -> ResourceHelper.getString(R.string.level_medal_stage_150_max)
        else -> ""
    }
}


/**
 * Returns a relative asset path, not an OSS URL. Unlike getStageTitle, the first band starts at 0,
 * so level 0 still gets a background and only negative levels give an empty string.
 */
fun getLevelBgSvga(level: Int): String {
    return when (level) {
        in 0..9 -> "level/level_0_to_9_bg.svga"
        in 10..19 -> "level/level_10_to_19_bg.svga"
        in 20..29 -> "level/level_20_to_29_bg.svga"
        in 30..39 -> "level/level_30_to_39_bg.svga"
        in 40..49 -> "level/level_40_to_49_bg.svga"
        in 50..59 -> "level/level_50_to_59_bg.svga"
        in 60..69 -> "level/level_60_to_69_bg.svga"
        in 70..79 -> "level/level_70_to_79_bg.svga"
        in 80..89 -> "level/level_80_to_89_bg.svga"
        in 90..99 -> "level/level_90_to_99_bg.svga"
        in 100..109 -> "level/level_100_to_109_bg.svga"
        in 110..119 -> "level/level_110_to_119_bg.svga"
        in 120..129 -> "level/level_120_to_129_bg.svga"
        in 130..139 -> "level/level_130_to_139_bg.svga"
        in 140..149 -> "level/level_140_to_149_bg.svga"
        in 150..Int.MAX_VALUE -> "level/level_150_bg.svga"
        else -> ""
    }
}

/**
 * Digit drawables of a level; two-digit levels from 20 and all three-digit levels use gold digits.
 */
fun getLevelDigitRes(level: Int): Triple<Int?, Int?, Int?> {
    return when {
        // The isGold test is always false inside this branch, so single-digit levels get silver
        // digits. A negative level is not a digit and gives three nulls.
        level < 10 -> {
            Triple(getTagLevelDrawable(level, level >= 20), null, null)
        }
        // Splits the level into tens and ones: 27 gives 2 and 7 in gold, while 15 gives 1 and 5 in
        // silver.
        level in 10..99 -> {
            val first = level / 10
            val second = level % 10
            Triple(
                getTagLevelDrawable(first, level >= 20),
                getTagLevelDrawable(second, level >= 20),
                null
            )
        }
        else -> {
            // From 100 up, the default isGold of true applies, so 125 gives gold 1, 2 and 5. From
            // 1000 up the first value exceeds 9 and maps to null; for example, 1234 gives null, 3
            // and 4.
            val first = level / 100
            val second = (level % 100) / 10
            val third = (level % 10) % 10
            Triple(
                getTagLevelDrawable(first),
                getTagLevelDrawable(second),
                getTagLevelDrawable(third)
            )
        }
    }
}

@DrawableRes
fun getLevelPrefixIcon(level: Int): Int {
    // The threshold of 20 matches the gold switch in getLevelDigitRes, so a level's prefix and its
    // digits share one colour.
    return if (level < 20) {
        R.drawable.level_silver_prefix
    } else {
        R.drawable.level_glod_prefix
    }
}

@DrawableRes
fun getTagLevelDrawable(number: Int, isGold: Boolean = true): Int? {
    // Accepts only a single decimal digit: 10 or any negative number gives null, which
    // getLevelDigitRes places into its Triple unchanged.
    val digit = when (number) {
        0 -> if (isGold) R.drawable.tag_level_gold_0 else R.drawable.tag_level_silver_0
        1 -> if (isGold) R.drawable.tag_level_gold_1 else R.drawable.tag_level_silver_1
        2 -> if (isGold) R.drawable.tag_level_gold_2 else R.drawable.tag_level_silver_2
        3 -> if (isGold) R.drawable.tag_level_gold_3 else R.drawable.tag_level_silver_3
        4 -> if (isGold) R.drawable.tag_level_gold_4 else R.drawable.tag_level_silver_4
        5 -> if (isGold) R.drawable.tag_level_gold_5 else R.drawable.tag_level_silver_5
        6 -> if (isGold) R.drawable.tag_level_gold_6 else R.drawable.tag_level_silver_6
        7 -> if (isGold) R.drawable.tag_level_gold_7 else R.drawable.tag_level_silver_7
        8 -> if (isGold) R.drawable.tag_level_gold_8 else R.drawable.tag_level_silver_8
        9 -> if (isGold) R.drawable.tag_level_gold_9 else R.drawable.tag_level_silver_9
        else -> null
    }
    return digit
}

/**
 * Only VIP levels 1 to 6 have names; 0, 7 and above, and negative levels give an empty string.
 */
fun getVipLevelName(level: Int): String {
    return when (level) {
        1 -> ResourceHelper.getString(R.string.level_vip1_name)
        2 -> ResourceHelper.getString(R.string.level_vip2_name)
        3 -> ResourceHelper.getString(R.string.level_vip3_name)
        4 -> ResourceHelper.getString(R.string.level_vip4_name)
        5 -> ResourceHelper.getString(R.string.level_vip5_name)
        6 -> ResourceHelper.getString(R.string.level_vip6_name)
        else -> ""
    }
}

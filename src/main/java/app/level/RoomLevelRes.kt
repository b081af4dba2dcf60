/*
 * Maps a room level and a reward category to that category's localized name and to the remote
 * image for the reward, building full URLs through the OSS service. getRoomLevelPath dispatches on
 * RoomLevelConfigType to one helper per reward. Each helper buckets the Long level into bands
 * ending at exactly 50. In every helper except getRoomMedalPath, a level outside the bands gives
 * an empty relative path that is still passed to getFullUrl. Further helpers return the medal
 * image, the medal animation and the upgrade dialog title for the current language.
 */
package app.level

import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.oss.getOssService
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.level.data.RoomLevelConfigType
import app.locale.LocaleManagerHolder

/**
 * This is a getter rather than a stored value, so getOssService() runs on every access instead of
 * being captured once.
 */
private val ossService get() = getOssService()

/**
 * There is no else branch, and a when expression over the enum must stay exhaustive, so any new
 * RoomLevelConfigType constant needs its own name here.
 */
fun getRoomLevelConfigName(roomLevelConfigType: RoomLevelConfigType): String {
    return when (roomLevelConfigType) {
        RoomLevelConfigType.ROOM_BG -> ResourceHelper.getString(R.string.room_level_room_level_room_bg)
        RoomLevelConfigType.ROOM_LEVEL_AVTAR -> ResourceHelper.getString(R.string.room_level_room_level_frame)
        RoomLevelConfigType.ROOM_LEVEL_MEDAL -> ResourceHelper.getString(R.string.room_level_room_level_medal)
        RoomLevelConfigType.ROOM_LEVEL_LABEL -> ResourceHelper.getString(R.string.room_level_room_level_tag)
        RoomLevelConfigType.ROOM_SOUND -> ResourceHelper.getString(R.string.room_level_room_level_sound_effects)
        RoomLevelConfigType.ROOM_MEMBER_COUNT -> ResourceHelper.getString(R.string.room_level_room_level_member_count)
        RoomLevelConfigType.ROOM_MIC_LAYOUT -> ResourceHelper.getString(R.string.room_level_room_level_mic_mode)
        RoomLevelConfigType.ROOM_VIP_TICKER -> ResourceHelper.getString(R.string.room_level_room_level_ticket)
        RoomLevelConfigType.ROOM_BROADCAST -> ResourceHelper.getString(R.string.room_level_room_level_broadcast)
        RoomLevelConfigType.ROOM_GOOD_ID -> ResourceHelper.getString(R.string.room_level_room_level_good_id)
    }
}

/**
 * ROOM_MIC_LAYOUT and ROOM_VIP_TICKER have no helper and reach else, which returns an empty string
 * directly without calling the OSS service.
 */
fun getRoomLevelPath(roomLevelConfigType: RoomLevelConfigType, level: Long): String {
    return when (roomLevelConfigType) {
        RoomLevelConfigType.ROOM_BG -> getRoomBgPath(level)
        RoomLevelConfigType.ROOM_LEVEL_AVTAR -> getRoomAvatarFramePath(level)
        RoomLevelConfigType.ROOM_LEVEL_MEDAL -> getRoomMedalIconPath(level)
        RoomLevelConfigType.ROOM_LEVEL_LABEL -> getRoomLevelLabelPath(level)
        RoomLevelConfigType.ROOM_SOUND -> getRoomSoundPath(level)
        RoomLevelConfigType.ROOM_MEMBER_COUNT -> getRoomMemberCountPath(level)
        RoomLevelConfigType.ROOM_BROADCAST -> getRoomHeadlinePath(level)
        RoomLevelConfigType.ROOM_GOOD_ID -> getRoomIdPath(level)
        else ->""
    }
}

/**
 * Levels 10 to 49 pick one of four images by tens, and only level 50 gets the fifth. Levels 0 to
 * 9, negatives and anything above 50 use the default image; for example, 37 maps to
 * roomMedal_3.png.
 */
fun getRoomMedalPath(level: Long): String {
    val path = when {
        level in 10..19 -> "/room_level/roomMedal_1" + ".png"
        level in 20..29 -> "/room_level/roomMedal_2" + ".png"
        level in 30..39 -> "/room_level/roomMedal_3" + ".png"
        level in 40..49 -> "/room_level/roomMedal_4" + ".png"
        level in 50..50 -> "/room_level/roomMedal_5" + ".png"
        else -> "/room_level/roomMedal_default.png"
    }
    return ossService.getFullUrl(path)
}

/**
 * Uses the same bands as getRoomMedalPath but has no default animation, so any other level passes
 * an empty path to getFullUrl.
 */
fun getRoomMedalDynamicPath(level: Long): String {
    val path = when {
        level in 10..19 -> "/room_level/roomMedalDynamic_1" + ".svga"
        level in 20..29 -> "/room_level/roomMedalDynamic_2" + ".svga"
        level in 30..39 -> "/room_level/roomMedalDynamic_3" + ".svga"
        level in 40..49 -> "/room_level/roomMedalDynamic_4" + ".svga"
        level in 50..50 -> "/room_level/roomMedalDynamic_5" + ".svga"
        else -> ""
    }
    return ossService.getFullUrl(path)
}

/**
 * 获取房间头条标识 40
 * */
fun getRoomHeadlinePath(level: Long): String {
    // This local val shadows the parameter, so from here on level holds the path string, not the
    // number.
    val level = when {
        level in 40..50 -> "/room_level/reward/headline.png"
        else -> ""
    }
    return ossService.getFullUrl(level)
}

/**
 * 靓号专享 10级
 * */
fun getRoomIdPath(level: Long): String {
    val l = when {
        // Covers levels 10 to 50. Anything below 10 or above 50 gives an empty path.
        level in 10..50 -> "/room_level/reward/room_id.png"
        else -> ""
    }
    return ossService.getFullUrl(l)
}

/**
 * 频道标签 1级
 * */
fun getRoomLevelLabelPath(level: Long): String {
    // The bands start at 0, so every level from 0 up to 50 gets a label; levels above 50 and
    // negative levels give an empty path.
    val l = when {
        level in 0..9 -> "/room_level/reward/level_1.png"
        level in 10..19 -> "/room_level/reward/level_10.png"
        level in 20..29 -> "/room_level/reward/level_20.png"
        level in 30..39 -> "/room_level/reward/level_30.png"
        level in 40..49 -> "/room_level/reward/level_40.png"
        level in 50..50 -> "/room_level/reward/level_50.png"
        else -> ""
    }
    return ossService.getFullUrl(l)
}

/**
 * 频道音效 10级
 * */
fun getRoomSoundPath(level: Long): String {
    val s = when {
        // Only levels 10 to 50 get this image, and every other level gives an empty path.
        level in 10..50 -> "/room_level/reward/room_sound.png"
        else -> ""
    }
    return ossService.getFullUrl(s)
}

/**
 * 房间人数上限 0级
 * */
fun getRoomMemberCountPath(level: Long): String {
    // The 40 to 49 band and level 50 share the same image. For example, 25 falls in 20..29 and
    // yields menber_4000.png.
    val l = when {
        level in 0..9 -> "/room_level/reward/menber_1000.png"
        level in 10..19 -> "/room_level/reward/menber_2000.png"
        level in 20..29 -> "/room_level/reward/menber_4000.png"
        level in 30..39 -> "/room_level/reward/menber_7000.png"
        level in 40..49 -> "/room_level/reward/menber_10000.png"
        level in 50..50 -> "/room_level/reward/menber_10000.png"
        else -> ""
    }
    return ossService.getFullUrl(l)
}

/**
 * 专属勋章
 * */
fun getRoomMedalIconPath(level: Long): String {
    // Banded exactly like getRoomLevelLabelPath from 0 to 50, but with medal images.
    val l = when {
        level in 0..9 -> "/room_level/reward/medal_1.png"
        level in 10..19 -> "/room_level/reward/medal_10.png"
        level in 20..29 -> "/room_level/reward/medal_20.png"
        level in 30..39 -> "/room_level/reward/medal_30.png"
        level in 40..49 -> "/room_level/reward/medal_40.png"
        level in 50..50 -> "/room_level/reward/medal_50.png"
        else -> ""
    }
    return ossService.getFullUrl(l)
}

/**
 * 房间背景框 30级
 * */
fun getRoomBgPath(level: Long): String {
    // There is no background below level 30; levels 30 to 49 choose by tens, and level 50 has its
    // own image.
    val l = when {
        level in 30..39 -> "/room_level/reward/room_detail_top_bg_30.png"
        level in 40..49 -> "/room_level/reward/room_detail_top_bg_40.png"
        level in 50..50 -> "/room_level/reward/room_detail_top_bg_50.png"
        else -> ""
    }
    return ossService.getFullUrl(l)
}

/**
 * 麦位头像框
 * */
fun getRoomAvatarFramePath(level: Long): String {
    // Frames begin at level 20, so levels 0 to 19 get an empty path.
    val l = when {
        level in 20..29 -> "/room_level/reward/frame_20.png"
        level in 30..39 -> "/room_level/reward/frame_30.png"
        level in 40..49 -> "/room_level/reward/frame_40.png"
        level in 50..50 -> "/room_level/reward/frame_50.png"
        else -> ""
    }
    return ossService.getFullUrl(l)
}

/**获取房间升级弹窗标题*/
fun getRoomUpgradeDialogTitlePath(): String {
    // The elvis operator covers the whole chain, so a null holder and a null languageTag both fall
    // back to "en". With "en", the path ends in title_en.png.
    val language = LocaleManagerHolder.getInstance()?.languageTag ?: "en"
    val s = "/room_level/room_upgrade_dialog_ic/title_" + language + ".png"
    return ossService.getFullUrl(s)
}

package com.lanlatix.weparty.level

import app.decor.AvatarFrameDecor
import com.lanlatix.weparty.module.level.LevelModule

/**
 * The level rules the room screens ask before an action, over the level module (LevelModule: level names, level
 * configs, refresh).
 *
 * The gates (isLevelLimited, isChatSwitchBlocked, isLevelRestricted, shouldBlockOperate, isLevelBlocked: true stops
 * the action) name no rule anywhere in the program: none blocks until one is known.
 */
object LevelChecker {

    /** The title of a VIP level, e.g. for "can't kick a %s". */
    fun vipTitle(vipLevel: Int): String = LevelModule.getLevelName(vipLevel)

    /** The name of the lowest level that may do a thing (the level is the caller's). */
    fun getLevelLimit(level: Int): String = LevelModule.getLevelName(level)

    /** Fetches the signed-in user's level data again. */
    fun refresh() = LevelModule.refreshLevelInfo()

    fun updateUserData() = refresh()

    fun isLevelLimited(): Boolean = false

    fun isChatSwitchBlocked(): Boolean = false

    fun isLevelRestricted(): Boolean = false

    fun shouldBlockOperate(): Boolean = false

    fun isLevelBlocked(): Boolean = false

    /** The avatar frame of a level (its level config's frame), or null when the level has none. */
    internal fun getLevelAvatarFrame(level: Int): AvatarFrameDecor? =
        LevelModule.getLevelIcon(level)?.let { config ->
            config.avatarFrameUrl?.let { AvatarFrameDecor(it, 1f, null, config.avatarFrameDynamicUrl) }
        }
}

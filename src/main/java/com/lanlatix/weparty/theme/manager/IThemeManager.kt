package com.lanlatix.weparty.theme.manager

import com.lanlatix.weparty.module.theme.data.DynamicThemeResourceType
import com.lanlatix.weparty.room.data.WPRoomInfo
import com.lanlatix.weparty.theme.data.ThemeInfo
import com.lanlatix.weparty.theme.data.ThemePreFetchType
import resource.Resource
import theme2.ThemeUpdateNotify
import themelistener.ThemeListener

/**
 * The user's room themes (added, deleted, put in use) and the current room's theme, which listeners get when the
 * room is entered or its theme changes.
 */
interface IThemeManager {

    suspend fun addTheme(name: String, url: String): Resource<List<ThemeInfo>>

    suspend fun deleteTheme(id: Long): Resource<Any>

    fun addThemeListener(l: ThemeListener)

    fun removeThemeListener(l: ThemeListener)

    /** Loads the user's themes from the server, then prefetches the images of the given type (none when null). */
    fun loadThemes(themeType: ThemePreFetchType?)

    suspend fun updateRoomTheme(themeInfo: ThemeInfo): Resource<Boolean>

    fun onEnterRoom(roomInfo: WPRoomInfo?)

    fun handleRoomThemeUpdateNotify(notify: ThemeUpdateNotify)

    suspend fun suspendDownloadTheme(url: String, fileType: DynamicThemeResourceType): Resource<String>
}

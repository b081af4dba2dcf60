/*
 * Declares the theme feature's contract: callers pass in room info, register ThemeUpdateNotify
 * listeners, read the configured theme levels, the current theme id and ThemeInfo, and create a
 * ThemeRepository tied to a LifecycleOwner; it is a ServiceHolder of itself.
 */
package com.lanlatix.weparty.module.theme

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.theme.data.ThemeInfo
import com.lanlatix.weparty.room.data.WPRoomInfo
import theme.ThemeRepository
import theme2.CustomThemeLevelConfig
import theme2.ThemeUpdateNotify

interface IThemeService : ServiceHolder<IThemeService> {
    fun updateRoomInfo(info: WPRoomInfo?)
    fun addThemeListener(notify: ThemeUpdateNotify)

    /**
     * 获取Theme列表
     */
    fun getThemeList(): List<CustomThemeLevelConfig>

    /**
     * 获取当前Theme ID
     */
    fun getCurrentThemeId(): Long


    /**
     * 创建主题装扮相关视图
     *
     * @param owner 生命周期Owner
     * @return ThemeRepository 主题装扮仓库
     */
    fun createThemeView(owner: LifecycleOwner): ThemeRepository?

    fun getThemeInfo() : ThemeInfo?
}

/*
 * Singleton facade that implements IThemeService by forwarding each call to the service returned
 * by BaseDynamicModule.getService(), and reports "theme" as its feature name. Every forwarding
 * method except getThemeInfo calls installIfNeeded() before reaching the service. emptyService()
 * builds a separate implementation whose methods do nothing.
 */
package com.lanlatix.weparty.module.theme

import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.theme.data.ThemeInfo
import com.lanlatix.weparty.room.data.WPRoomInfo
import theme.ThemeRepository
import theme2.CustomThemeLevelConfig
import theme2.ThemeUpdateNotify

// 门面
object ThemeModule : BaseDynamicModule<IThemeService>(IThemeService::class), IThemeService {

    override fun updateRoomInfo(info: WPRoomInfo?) {
        installIfNeeded()
        getService().updateRoomInfo(info)
    }

    override fun addThemeListener(notify: ThemeUpdateNotify) {
        installIfNeeded()
        getService().addThemeListener(notify)
    }

    override fun getThemeList(): List<CustomThemeLevelConfig> {
        installIfNeeded()
        return getService().getThemeList()
    }

    override fun getCurrentThemeId(): Long {
        installIfNeeded()
        return getService().getCurrentThemeId()
    }

    /**
     * The result is nullable, so callers must handle a missing repository; the no-op service below
     * always returns null here.
     */
    override fun createThemeView(owner: LifecycleOwner): ThemeRepository? {
        installIfNeeded()
        return getService().createThemeView(owner)
    }

    override fun getFeatureName(): String = "theme"

    /**
     * In this no-op object getService() returns null, commands are ignored, and queries give an
     * empty list, 0L or null, so callers see no themes and current theme id 0.
     */
    override fun emptyService(): IThemeService = object : IThemeService {
        override fun getService(): IThemeService? = null
        override fun updateRoomInfo(info: WPRoomInfo?) {}
        override fun addThemeListener(notify: ThemeUpdateNotify) {}
        override fun getThemeList(): List<CustomThemeLevelConfig> = emptyList()
        override fun getCurrentThemeId(): Long = 0L
        override fun createThemeView(owner: LifecycleOwner): ThemeRepository? = null
        override fun getThemeInfo(): ThemeInfo? = null
    }

    override fun getThemeInfo(): ThemeInfo?{
        return getService().getThemeInfo()
    }

}

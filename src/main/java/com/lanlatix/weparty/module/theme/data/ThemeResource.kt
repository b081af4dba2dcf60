/*
 * Describes one theme's image sources and derives how to show it: a non-empty dynamic URL beats a
 * static one, and the dynamic URL's ending picks SVGA or MP4 playback.
 */
package com.lanlatix.weparty.module.theme.data

import android.util.Patterns

data class ThemeResource(
    /**
     * 静态资源图片 URL
     */
    val staticResourceUrl: String? = null,

    /**
     * 动态资源图片 URL
     */
    val dynamicResourceUrl: String? = null,

    /**
     * 资源本地保存路径
     */
    var savePath: String? = null,

    /**
     * 装扮附加配置
     */
    var themeExtraConfigInfo: String? = null,

    val themeType: String? = null,
) {
    val displayThemeType: DisplayThemeType
        get() = when {
            !dynamicResourceUrl.isNullOrEmpty() -> DisplayThemeType.Dynamic
            !staticResourceUrl.isNullOrEmpty() -> DisplayThemeType.Static
            else -> DisplayThemeType.Default
        }

    val resourceType: DynamicThemeResourceType
        get() = when {
            // endsWith is case-sensitive, so "a.SVGA", or "a.mp4?x=1", gives UnKnow.
            dynamicResourceUrl?.endsWith(".svga") == true -> DynamicThemeResourceType.SVGA
            dynamicResourceUrl?.endsWith(".mp4") == true -> DynamicThemeResourceType.MP4
            else -> DynamicThemeResourceType.UnKnow
        }

    /**
     * Parsed again on every read, so a new themeExtraConfigInfo takes effect at once.
     */
    val roomDecorateInfo: RoomDecorateInfo?
        get() = ThemeExtraConfigInfo.parse(themeExtraConfigInfo)?.roomDecorateInfo


    fun isDynamicUrlValid(): Boolean {
        return !dynamicResourceUrl.isNullOrEmpty() && Patterns.WEB_URL.matcher(dynamicResourceUrl).matches()
    }

    /**
     * Shared instances with var fields, so setting savePath on one changes it for every holder.
     */
    companion object {
        val empty = ThemeResource("", "")
        val wedding = ThemeResource("", "", null, "wedding")
        val video = ThemeResource("", "", themeExtraConfigInfo = "video")
    }
}

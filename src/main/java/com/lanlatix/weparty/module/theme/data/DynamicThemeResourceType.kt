/*
 * Kinds of dynamic theme file, each holding its extension without dot.
 */
package com.lanlatix.weparty.module.theme.data

/**
 * 动态主题资源类型
 */
enum class DynamicThemeResourceType(val suffix: String) {
    UnKnow(""),
    SVGA("svga"),
    MP4("mp4"),

}

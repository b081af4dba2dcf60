package com.lanlatix.weparty.module.theme.data

/**
 * 展示的主题类型
 * @property [Default] 默认的主题（空）
 * @property [Static] 静态的主题（图片）
 * @property [Dynamic] 动态的主题（SVGA or MP4）
 */
enum class DisplayThemeType {
    /**
     * Chosen when both resource URLs are null or empty.
     */
    Default,
    Static,
    Dynamic,
}

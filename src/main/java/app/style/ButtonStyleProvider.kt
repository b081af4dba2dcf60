package app.style

import cdn.CDN
import theme.ThemeColor

// 按钮样式提供者，可以控制按钮的样式变化
interface ButtonStyleProvider {
    fun getButtonTitle(): String // 按钮标题
    /**
     * Nullable: a button may have no subtitle.
     */
    fun getButtonSubTitle(): String? // 按钮副标题
    fun getButtonIcon(): CDN // 按钮Icon
    fun getButtonColor(): ThemeColor // 按钮颜色样式
}

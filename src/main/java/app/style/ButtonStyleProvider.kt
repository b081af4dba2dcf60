/*
 * Contract for a button's display values; of the four getters, only the subtitle may return null.
 */
package app.style

import app.log.ILogger
import stat.callback.ReportCallback

// 按钮样式提供者，可以控制按钮的样式变化
interface ButtonStyleProvider {
    fun getTitle(): String // 按钮标题
    fun getSubtitle(): String? // 按钮副标题
    fun getIcon(): ReportCallback // 按钮Icon
    fun getColorScheme(): ILogger // 按钮颜色样式
}

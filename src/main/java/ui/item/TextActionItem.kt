package ui.item

import android.graphics.drawable.Drawable

/**
 * 选项参数
 *
 */
data class TextActionItem(
    /**
     * 点击的id
     */
    override val viewId: Int,
    /**
     * 内容
     */
    val content: CharSequence,
    /**
     * 是否可点击
     */
    override val enable: Boolean = true,
    /**
     * 可选的图标位置
     */
    val drawableStart: Drawable? = null
) : ActionItem(viewId, enable)

/*
 * Scales and optionally fades ViewPager pages by their distance from the centre. Pages further
 * away pivot toward the centre page and shrink toward minScale. If minAlpha is given, they also
 * fade toward it.
 */
package app.ui.pager

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class ScalePageTransformer constructor(
    private val minScale: Float,
    private val minAlpha: Float?,
) : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        // 设置缩放中心点
        page.pivotY = page.height.toFloat() / 2
        // The pivot slides from the right edge to the left edge as position goes from -1 to 1. At
        // position 0.5 it sits at width*0.25.
        if (position < -1) { // [-Infinity,-1)
            // 设置缩放中心点
            page.pivotX = page.width.toFloat()
        } else if (position < 0) { // [-1,0)
            // 设置缩放中心点
            page.pivotX = page.width * (0.5f - 0.5f * position)
        } else if (position <= 1) { // [0,1]
            // 设置缩放中心点
            page.pivotX = page.width * (0.5f - 0.5f * position)
        } else { // (1,+Infinity]
            // 设置缩放中心点
            page.pivotX = 0f
        }

        // 设置缩放比例和透明度
        if (position >= -1 && position <= 1) {
            // 当前页面到0或0到当前页面
            val scale: Float = minScale + (1 - abs(position)) * (1 - minScale)
            // Scale grows linearly with closeness to the centre. With minScale 0.8 and position
            // ±0.5, the scale is 0.8+0.5*0.2 = 0.9.
            page.scaleX = scale
            page.scaleY = scale
            // A null minAlpha leaves the page's alpha untouched.
            minAlpha?.also {
                page.alpha = it + (1 - abs(position)) * (1 - it)
            }
        } else { // [-Infinity,-1) or (1,+Infinity]
            // 设置缩放比例
            page.scaleX = minScale
            // Pages beyond one page away keep the minimum scale and alpha.
            page.scaleY = minScale
            minAlpha?.also {
                page.alpha = it
            }
        }
    }
}

/*
 * Converts dp and sp to whole pixels through ScreenUtil; the extra names are aliases of dp.
 */
package viewext

import com.lanlatix.frame.util.ScreenUtil

/** dp and sp in pixels. */
object DimenUtil {
    @JvmStatic fun dp(dp: Int): Int = ScreenUtil.dpToPx(dp.toFloat())
    @JvmStatic fun dp(dp: Float): Int = ScreenUtil.dpToPx(dp)
    @JvmStatic fun dpToPx(dp: Int): Int = dp(dp)
    @JvmStatic fun dpToPx(dp: Float): Int = dp(dp)
    @JvmStatic fun dp2px(dp: Float): Int = dp(dp)
    /**
     * Returns the Int pixel count as a Float, so it never carries a fraction.
     */
    @JvmStatic fun floatDpToPx(dp: Float): Float = dp(dp).toFloat()
    @JvmStatic fun sp(sp: Float): Int = ScreenUtil.spToPx(sp)
}

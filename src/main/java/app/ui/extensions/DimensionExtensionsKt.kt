package app.ui.extensions

import com.lanlatix.frame.util.ScreenUtil

/**
 * [Float] 扩展方法，提供将 dp 单位转换为 px 的方法
 *
 * @return dp 转换为 px 后的值
 */
fun Float.toIntPx(): Int { return ScreenUtil.dpToPx(this) }

/**
 * [Int] 扩展方法，提供将 dp 单位转换为 px 的方法
 *
 * @return dp 转换为 px 后的值
 */
fun Int.toIntPx(): Int { return ScreenUtil.dpToPx(this.toFloat()) }

/**
 * [Float] 扩展方法，提供将 dp 单位转换为 px 的方法
 *
 * @return dp 转换为 px 后的值
 */
fun Float.toFloatPx(): Float {
    // dpToPx returns an Int here, so the fractional pixel is lost before widening.
    return ScreenUtil.dpToPx(this).toFloat()
}

/**
 * [Int] 扩展方法，提供将 dp 单位转换为 px 的方法
 *
 * @return dp 转换为 px 后的值
 */
fun Int.toFloatPx(): Float {
    return ScreenUtil.dpToPx(this.toFloat()).toFloat()
}

/**
 * [Float] 扩展方法，提供将 sp 单位转换为 px 的方法
 *
 * @return sp 转换为 px 后的值
 */
fun Float.toFloatDp(): Float {
    // Converts as sp, not dp, and returns pixels.
    return ScreenUtil.spToPx(this).toFloat()
}

/**
 * [Int] 扩展方法，提供将 dp 单位转换为 px 的方法
 *
 * @return dp 转换为 px 后的值
 */
fun Int.toIntDp(): Int {
    // Same result as Int.toIntPx: pixels, not dp.
    return ScreenUtil.dpToPx(this.toFloat())
}

/**
 * [Int] 扩展方法，提供将 dp 单位转换为 px 的方法
 *
 * @return dp 转换为 px 后的值
 */
fun Int.toFloatDp(): Float {
    return ScreenUtil.dpToPx(this.toFloat()).toFloat()
}

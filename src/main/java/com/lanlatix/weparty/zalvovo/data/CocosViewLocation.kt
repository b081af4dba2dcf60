/*
 * Screen placements as bit flags (top 1, bottom 2, left 4, right 8), where each corner is the OR
 * of two, e.g. top-left 0x5.
 */
package com.lanlatix.weparty.zalvovo.data

enum class CocosViewLocation(val location: Int) {
    CENTER(0x0),
    /** 上 */
    TOP(0x1),
    /** 下 */
    BOTTOM(0x2),
    /** 左 */
    LEFT(0x4),
    /** 右 */
    RIGHT(0x8),
    /** 左上 */
    TOP_LEFT(0x5),
    /** 右上 */
    TOP_RIGHT(0x9),
    /** 左下 */
    BOTTOM_LEFT(0x6),
    /** 右下 */
    BOTTOM_RIGHT(0xa),
    ;

    companion object {
        @JvmStatic
        fun map(value: Int?): CocosViewLocation? = value?.let {
            CocosViewLocation.values().firstOrNull { location ->
                location.location == it
            }
        }
    }
}

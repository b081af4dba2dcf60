/*
 * Maps banner slots to server codes 1 and 3, and fromType returns null for any other code.
 */
package com.lanlatix.weparty.operation.banner.data

enum class BannerType(val type: Int) {
    HOME_TOP_BANNER(1),
    ACTIVITY_SQUARE_TOP_BANNER(3);

    companion object {
        fun Int.fromType() = when(this) {
            1 -> HOME_TOP_BANNER
            3 -> ACTIVITY_SQUARE_TOP_BANNER
            else -> null
        }
    }
}

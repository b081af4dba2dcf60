package com.lanlatix.weparty.module.store.data

enum class GoodUseStatus(val status: Int) {
    UN_UNS(0), //未使用

    IN_USE(1), //使用中

    /**
     * Code -1 covers both invalid and expired goods, unlike the non-negative states.
     */
    UNABLE(-1), // 无效 过期
}

package com.lanlatix.weparty.brilelio.data

/**
 * 守护宝箱当前状态
 * @param status -1 守护失败 0 未开始 1 守护中 2 守护成功 3 抢夺 4 抢夺成功
 * */
enum class BrileLioStatus(val status: Int) {
    GUARD_FAIL(-1),
    UN_START(0),
    GUARDING(1),
    GUARD_SUCCESS(2),
    ROB(3),
    ROB_SUCCESS(4);

    companion object {
        // 根据 int 值获取对应的枚举成员
        fun fromValue(value: Int): BrileLioStatus? {
            // Returns null for any value outside -1 to 4.
            return values().find { it.status == value }
        }
        /**
         * Java-callable alias that gives the same result as fromValue.
         */
        @JvmStatic
        fun getStatusBy(status: Int): BrileLioStatus? {
            return fromValue(status)
        }
    }
}

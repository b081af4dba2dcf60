package com.lanlatix.weparty.module.eldevia.data

/**
 * 评价结果枚举。
 *
 * 该枚举定义了抢麦游戏中玩家评价的可能结果，包括失败、成功和出局。
 *
 * @property result 结果代码。
 */
enum class EldeViaEvaluateResult(val result: Int) {
    /**
     * 失败。
     */
    FAIL(0),
    
    /**
     * 成功。
     */
    SUCCESS(1),
    
    /**
     * 出局。
     */
    OUT(2);

    companion object{

        /**
         * 根据结果代码获取对应的枚举值。
         *
         * @param code 结果代码。
         * @return 对应的枚举值，如果未找到则返回null。
         */
        @JvmStatic
        fun getResultBy(code: Int): EldeViaEvaluateResult? {
            // Linear search over the three values. An unknown code such as 3 gives null, not an
            // exception.
            return values().firstOrNull { it.result == code }
        }
    }
}

package com.lanlatix.weparty.module.store.data

/**
 * 商店类型 1.Normal商店类型 Love情侣商店
 *
 * @param type 类型
 */
enum class StoreType(val type: Int) {
    Normal(0),
    Love(1);

    companion object {
        /**
         * Returns null for a null or unmatched code such as 2.
         */
        fun findByType(type: Int?): StoreType? {
            return values().find { it.type == type }
        }
    }
}

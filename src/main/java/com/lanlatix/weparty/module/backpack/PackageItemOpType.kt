/*
 * Codes backpack item actions: Send as 0, Use as 1.
 */
package com.lanlatix.weparty.module.backpack

enum class PackageItemOpType(val type: Int) {
    Send(0),
    Use(1);

    companion object {
        /**
         * Returns null for any code other than 0 or 1.
         */
        fun fromType(type: Int): PackageItemOpType? {
            return values().find {
                it.type == type
            }
        }
    }
}

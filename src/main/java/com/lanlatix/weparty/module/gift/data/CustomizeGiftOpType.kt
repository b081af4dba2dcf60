package com.lanlatix.weparty.module.gift.data

// 定制礼物操作: 修改, 续期
enum class CustomizeGiftOpType(val type: Int) {
    Modify(1), Postpone(2);

    companion object {
        /**
         * Returns null for any other value.
         */
        fun fromValue(type: Int): CustomizeGiftOpType? = values().find { it.type == type }
    }
}

package com.lanlatix.weparty.module.gift.data

// 礼物动画中可替换的元素类型: 文字, 图片链接
enum class DynamicEntityType(val type: Int) {
    Text(1), PictureUrl(2);

    companion object {
        /**
         * Returns null for any other type, so such entries are skipped.
         */
        fun fromType(type: Int): DynamicEntityType? = values().find { it.type == type }
    }
}

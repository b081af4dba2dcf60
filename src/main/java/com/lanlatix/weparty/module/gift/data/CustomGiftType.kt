package com.lanlatix.weparty.module.gift.data

// 定制礼物类型: 自己的定制礼物, CP定制礼物
enum class CustomGiftType {
    Normal,
    CP
}

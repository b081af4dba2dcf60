/*
 * Lists intimacy block types; SendExclusiveGift is the only constant.
 */
package com.lanlatix.weparty.module.couple.data

enum class IntimacyBlockType {
    SendExclusiveGift//发送专属礼物
}

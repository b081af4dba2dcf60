package com.lanlatix.weparty.module.gift.data

/**
 * Where a free gift stands for the user: ready to send, waiting for its refresh time, or used up.
 */
enum class FreeGiftStatus {
    READY,
    UN_READY,
    USED_UP,
}

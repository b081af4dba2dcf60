/*
 * Enumerates four room gift header kinds, with no values or behaviour attached.
 */
package com.lanlatix.weparty.module.gift.data

enum class RoomGiftHeaderType {

    CannotReceiveIntimacyGift, CPGift, LuckyGift, TreasureGift

}

package com.lanlatix.weparty.room.roomlist

/** Compares a shown room list banner with a newly configured one. */
object TransferRecord {
    fun isSame(old: RoomBannerConfig, new: RoomBannerConfig): Boolean = old == new
}

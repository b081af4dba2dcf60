package com.lanlatix.weparty.couple.data

/** A friend slot that is unlocked but holds no friend. */
object EmptySlotItem

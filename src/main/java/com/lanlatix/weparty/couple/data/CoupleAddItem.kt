package com.lanlatix.weparty.couple.data

/** The cell that unlocks one more friend slot (owner only). */
object CoupleAddItem

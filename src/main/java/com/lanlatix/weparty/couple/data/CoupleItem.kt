package com.lanlatix.weparty.couple.data

/** The couple card of the page of uid; couple is null while uid has no couple. */
data class CoupleItem(val uid: Long, val couple: CoupleInfo?)

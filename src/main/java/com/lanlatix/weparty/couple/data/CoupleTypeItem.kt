package com.lanlatix.weparty.couple.data

/** One option of the invite type dialog. */
data class CoupleTypeItem(val type: CoupleType, var selected: Boolean)

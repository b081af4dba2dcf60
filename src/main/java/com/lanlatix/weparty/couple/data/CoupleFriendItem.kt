package com.lanlatix.weparty.couple.data

/** One friend cell of the page of uid. */
data class CoupleFriendItem(val uid: Long, val friend: CoupleInfo)

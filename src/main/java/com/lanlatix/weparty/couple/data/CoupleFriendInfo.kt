package com.lanlatix.weparty.couple.data

/** A user's couple (null when none), friends, and friend slot limit, read from the user's IntimacyInfo. */
data class CoupleFriendInfo(val cp: CoupleInfo?, val friendList: List<CoupleInfo>, val friendLimit: Int)

package com.lanlatix.weparty.couple.data

/** One queued couple notice to show: an invite or a break-up of coupleType from info's user. */
data class CoupleNotify2(val notifyType: CoupleNotifyType, val coupleType: CoupleType, val info: CoupleInfo)

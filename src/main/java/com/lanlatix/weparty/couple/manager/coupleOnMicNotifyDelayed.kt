/*
 * Suspends for 500 milliseconds, then hands the notification to the manager's notifyData.
 */
package com.lanlatix.weparty.couple.manager

import com.lanlatix.weparty.couple.data.CoupleNotify
import kotlinx.coroutines.delay

suspend fun CoupleManager.coupleOnMicNotifyDelayed(data: CoupleNotify) {
    delay(500)
    notifyData(data)
}

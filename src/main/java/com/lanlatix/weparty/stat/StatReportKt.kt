/*
 * Top-level helpers that build and report app lifecycle events. The launch events are skipped
 * entirely when saved is true. The first-open and second-day reports also need a non-empty session
 * id, and flags in AppPref make them one-shot. The second-day check measures against the
 * first-open time stored in AppPref.
 */
package com.lanlatix.weparty.stat

import android.text.format.DateUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.stat.standard.StandardStatDispatcher
import com.lanlatix.weparty.storage.AppPref
import java.util.Calendar
import java.util.Date

/**
 * Order matters: reportFirstOpen must store firstOpenTime before reportOpenAppSecondDay reads it.
 */
fun reportLaunchEvents(saved: Boolean) {
    reportEnterApp(saved)
    reportFirstOpen(saved)
    reportOpenAppSecondDay(saved)
}

fun reportEnterApp(saved: Boolean) {
    if (saved) return
    EnterAppEvent().report()
}

fun reportEnterHome() {
    EnterHomeEvent().report()
}

fun reportFirstOpen(saved: Boolean) {
    if (saved) return
    if (App.instance.getDeviceIdService().getSessionId().isEmpty()) return
    val appPref = AppPref
    if (appPref.firstOpenReported) return
    // The flag and timestamp are written before reporting, so later calls never repeat the event,
    // and the second-day check gets its baseline.
    appPref.firstOpenReported = true
    appPref.firstOpenTime = System.currentTimeMillis()
    FirstOpenAppEvent().report()
}

// Reports once when the app is opened on the calendar day after the first open, within 48 hours.
fun reportOpenAppSecondDay(saved: Boolean) {
    if (saved) return
    if (App.instance.getDeviceIdService().getSessionId().isEmpty()) return
    val appPref = AppPref
    if (appPref.secondOpenReported) return
    val firstOpenTime = appPref.firstOpenTime
    val firstOpenCalendar = Calendar.getInstance()
    firstOpenCalendar.time = Date(firstOpenTime)
    val currentCalendar = Calendar.getInstance()
    currentCalendar.time = Date()
    val firstOpenDayOfYear = firstOpenCalendar.get(Calendar.DAY_OF_YEAR)
    val currentDayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR)
    // The next day may fall into the next year
    val isNextDayAcrossYear = currentDayOfYear == 1 &&
        firstOpenDayOfYear == firstOpenCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)
    val currentTime = System.currentTimeMillis()
    // Both tests are needed because day-of-year ignores the year: without the 48-hour limit, day
    // 100 of one year and day 101 of the next would match. Example: a first open on day 365 of a
    // 365-day year and a reopen on day 1 passes through the across-year case. The flag is set only
    // when the check passes, so earlier calls keep retrying.
    if (currentTime-firstOpenTime<DateUtils.DAY_IN_MILLIS*2 && (currentDayOfYear - firstOpenDayOfYear == 1 || isNextDayAcrossYear)) {
        appPref.secondOpenReported = true
        OpenAppSecondDayEvent().report()
        StandardStatDispatcher.postRetention()
    }
}

fun reportProfileComplete(type: String) {
    InitProfileCompleteEvent().report()
    // Each call reports the event and also posts a registration with the given type, with no
    // one-shot guard.
    StandardStatDispatcher.postRegistration(type)
}

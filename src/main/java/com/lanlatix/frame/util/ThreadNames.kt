package com.lanlatix.frame.util

/*
 * The main-thread helpers of ThreadUtilKt.kt under the names their callers use.
 */

fun postDelayed(r: Runnable, delayMillis: Long) = postOnUiThreadDelayed(r, delayMillis)

fun postMainDelayed(r: Runnable, delayMillis: Long) = postOnUiThreadDelayed(r, delayMillis)

fun removeCallbacks(r: Runnable) = removeUiCallbacks(r)

/** Runs it now when on the main thread, else posts it there. */
fun runOnMainThread(r: Runnable) = runOnUiThread(r)

/** dp in pixels. */
fun dp(dp: Float): Int = ScreenUtil.dpToPx(dp)

fun dp2px(dp: Float): Int = ScreenUtil.dpToPx(dp)

/** This many dp in pixels (`305f.dp`). */
val Float.dp: Int get() = ScreenUtil.dpToPx(this)

/** This many sp in pixels (`9f.sp`). */
val Float.sp: Float get() = ScreenUtil.spToPx(this).toFloat()

@JvmName("removeItsCallbacks")
fun Runnable.removeCallbacks() = removeUiCallbacks(this)

@JvmName("postItDelayed")
fun Runnable.postDelayed(delayMillis: Long) = postOnUiThreadDelayed(this, delayMillis)

@JvmName("postItMainDelayed")
fun Runnable.postMainDelayed(delayMillis: Long) = postOnUiThreadDelayed(this, delayMillis)

@JvmName("runItOnMainDelay")
fun Runnable.runOnMainDelay(delayMillis: Long) = postOnUiThreadDelayed(this, delayMillis)

@JvmName("cancelItOnMain")
fun Runnable.cancelMainRunnable() = removeUiCallbacks(this)

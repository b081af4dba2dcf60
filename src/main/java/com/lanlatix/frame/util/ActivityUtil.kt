/*
 * Gives Java callers static forms of the package's top-level context checks under several names.
 * Each name here only forwards, so all behaviour, including for a null context, comes from
 * isActivityDestroyed, isActivityFinishing and isActivityInvalid.
 */
package com.lanlatix.frame.util

import android.content.Context

/**
 * Whether a screen is still usable, after ContextStateUtil.kt: finishing, destroyed, or either (invalid).
 */
object ActivityUtil {
    @JvmStatic fun isActivityDestroyed(context: Context?): Boolean = com.lanlatix.frame.util.isActivityDestroyed(context)
    @JvmStatic fun isDestroyed(context: Context?): Boolean = isActivityDestroyed(context)
    @JvmStatic fun isFinishing(context: Context?): Boolean = isActivityFinishing(context)

    @JvmStatic
    fun isFinishingOrDestroyed(context: Context?): Boolean = isActivityFinishing(context) || isActivityDestroyed(context)
    @JvmStatic fun isFinishedOrDestroyed(context: Context?): Boolean = isFinishingOrDestroyed(context)
    @JvmStatic fun isActivityFinishedOrDestroyed(context: Context?): Boolean = isFinishingOrDestroyed(context)
    /**
     * isActivityFinished also answers true for a destroyed screen, because it forwards to the
     * combined check and not to the finishing check alone.
     */
    @JvmStatic fun isActivityFinished(context: Context?): Boolean = isFinishingOrDestroyed(context)

    @JvmStatic fun isActivityInvalid(context: Context?): Boolean = com.lanlatix.frame.util.isActivityInvalid(context)
    @JvmStatic fun isInvalid(context: Context?): Boolean = isActivityInvalid(context)
    @JvmStatic fun isActivityValid(context: Context?): Boolean = !isActivityInvalid(context)
}
typealias ContextStateUtil = ActivityUtil

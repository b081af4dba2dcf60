/*
 * Provides main-thread scheduling and layout inflation for the split-install flow. inflateView
 * tries up to three contexts in turn: the caller's, the top activity from AppUtil, then
 * AAB.getAppContext(). Each attempt goes through inflateSafely, which retries once after
 * ensureSplitInstalled. runDelayed and cancelDelayed share the single main-looper aabHandler.
 */
package com.lanlatix.frame.aab.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lanlatix.frame.aab.AAB
import com.lanlatix.frame.util.AppUtil
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import log.Logger

/**
 * Created on first use and bound to the main looper, so posted work runs on the UI thread.
 */
val aabHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

fun getDebug(): Boolean = DEBUG
internal val DEBUG = false

fun inflateView(
    context: Context?,
    resource: Int,
    root: ViewGroup?,
    attachToRoot: Boolean
): View? {
    var view = try {
        if (context != null) {
            inflateSafely(context, resource, root, attachToRoot)
        } else null
    } catch (e: Exception) {
        Logger.e("tag_aab", "Self context inflateView failed. the resId is ${Integer.toHexString(resource)}", e)
        null
    }

    // 使用当前栈顶的activity加载
    val topActivity: Activity? = AppUtil.instance.getTopActivity()
    // Only reached when the caller's context was null or failed. If that context was the top
    // activity itself, the same inflation runs again.
    if (view == null && topActivity != null) {
        view = try {
            inflateSafely(topActivity, resource, root, attachToRoot)
        } catch (e: Exception) {
            Logger.e("tag_aab", "Activity context inflateView failed. the resId is ${Integer.toHexString(resource)}", e)
            null
        }
    }
    if (view == null) {
        // 最后一个真不得已才用
        view = try {
            inflateSafely(AAB.getAppContext(), resource, root, attachToRoot)
        } catch (e: Exception) {
            Logger.e("tag_aab", "Application context inflateView failed. the resId is ${Integer.toHexString(resource)}", e)
            null
        }
    }
    return view
}

fun inflateSafely(
    context: Context,
    resource: Int,
    root: ViewGroup?,
    attachToRoot: Boolean
): View? {
    var result = try {
        LayoutInflater.from(context).inflate(resource, root, attachToRoot)
    } catch (e: Exception) {
        // ignore
        null
    }
    // The retry is unguarded, so its exception propagates to inflateView, which logs it.
    if (result == null) {
        ensureSplitInstalled(context)
        result = LayoutInflater.from(context).inflate(resource, root, attachToRoot)
    }
    return result
}

fun isPlayServicesAvailable(context: Context): Boolean {
    // -1 never equals ConnectionResult.SUCCESS, so any Throwable, errors included, yields false,
    // as does any non-success status.
    var code = -1
    try {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        code = googleApiAvailability.isGooglePlayServicesAvailable(context);
    } catch (e: Throwable) {
        // ignore
    }
    return code == ConnectionResult.SUCCESS
}

/**
 * delayMillis为0且在[aabHandler]线程中时，直接执行
 */
fun runDelayed(r: Runnable, delayMillis: Long) {
    // Looper.myLooper() is null on threads without a looper, so those always post. A zero delay
    // from another thread still posts.
    if (delayMillis == 0L && Looper.myLooper() == aabHandler.looper) {
        r.run()
        return
    }
    aabHandler.postDelayed(r, delayMillis)
}

/**
 * Removes every pending post of this same Runnable instance. A run already done synchronously by
 * runDelayed is past cancelling.
 */
fun cancelDelayed(r: Runnable) {
    aabHandler.removeCallbacks(r)
}

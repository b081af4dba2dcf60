/*
 * Checks whether a Context is an Activity that is finishing, destroyed or has no application; any
 * non-Activity context, null included, is never reported invalid.
 */
package com.lanlatix.frame.util

import android.app.Activity
import android.content.Context

fun isActivityDestroyed(context: Context?): Boolean {
    return context is Activity && context.isDestroyed
}

// 当前界面是否退出
fun isActivityFinishing(context: Context?): Boolean {
    return context is Activity && context.isFinishing
}

// 当前界面是否已失效
fun isActivityInvalid(context: Context?): Boolean {
    // The application check runs first, then finishing, then destroyed; any one of them being true
    // makes the context invalid.
    return hasNoApplication(context) || isActivityFinishing(context) || isActivityDestroyed(context)
}

/** isActivityInvalid as an activity's property. */
val Activity.isInvalid: Boolean
    get() = isActivityInvalid(this)

// 通过实例判断当前上下文是否有挂载application
fun hasNoApplication(context: Context?): Boolean {
    return context is Activity && context.application == null
}

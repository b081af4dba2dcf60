/*
 * Resolves strings, colors, color state lists, dimensions and drawables for Java and Kotlin
 * callers; Java sees them as static methods on ResourceHelper. Each kind has a per-context
 * function and a context-free function. The per-context one treats a caught exception or a
 * sentinel result (empty string, 0, 0f or null) as a miss. It then calls ensureSplitInstalled and
 * looks up again without catching. The context-free one wraps two such calls, catches and logs
 * each failure under tag_aab, and only moves on while the sentinel persists.
 */
@file:JvmName("ResourceHelper")

package com.lanlatix.frame.aab.util

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.lanlatix.frame.aab.AAB
import com.lanlatix.frame.util.AppUtil
import com.google.android.play.core.splitcompat.SplitCompat
import log.Logger

/*
 * 优先从栈顶的activity加载资源，失败时从Application加载；单个context加载失败时先安装Split再重试
 */

val currentContext: Context?
    get() = AppUtil.instance.getTopActivity()

/**
 * A null context is ignored. An Activity goes through SplitCompat.installActivity so split
 * resources reach that activity's own resources. Any other context goes through
 * SplitCompat.install.
 */
fun ensureSplitInstalled(context: Context?) {
    if (context == null) return
    if (context is Activity) {
        SplitCompat.installActivity(context)
    } else {
        SplitCompat.install(context)
    }
}

/**
 * Formats only when arguments are passed, so without them a resource containing % is returned
 * unformatted. An empty result, whether from a caught exception or an empty resource, counts as a
 * miss. The retry is not wrapped, so its exception reaches the caller.
 */
fun getString(context: Context, @StringRes resId: Int, vararg formatArgs: Any): String {
    var result = ""
    try {
        result = (if (formatArgs.isNotEmpty()) context.getString(resId, *formatArgs) else context.getString(resId))
    } catch (e: Exception) {
        // ignore
    }
    if (TextUtils.isEmpty(result)) {
        ensureSplitInstalled(context)
        result = (if (formatArgs.isNotEmpty()) context.getString(resId, *formatArgs) else context.getString(resId))
    }
    return result
}

/**
 * Returns "" when both passes miss. An exception from the per-context retry is caught here and
 * logged with the id in hex, e.g. resId 255 logs as ff, before the application context is tried.
 */
fun getString(@StringRes resId: Int, vararg formatArgs: Any): String {
    var result = ""
    // 优先从栈顶的activity中获取
    val currentContext = currentContext
    if (currentContext != null) {
        try {
            result = getString(currentContext, resId, *formatArgs)
        } catch (e: Exception) {
            Logger.e("tag_aab", "Activity context getString failed. the resId is ${Integer.toHexString(resId)}", e)
        }
    }
    // Also reached when the activity pass returned an empty string without throwing, so an empty
    // resource is looked up on both contexts.
    if (TextUtils.isEmpty(result)) {
        // 从Context中获取
        try {
            result = getString(AAB.getAppContext(), resId, *formatArgs)
        } catch (e: Exception) {
            Logger.e("tag_aab", "Application context getString failed. the resId is ${Integer.toHexString(resId)}", e)
        }
    }
    return result
}

/**
 * 0 doubles as the miss value, so a color resource whose value is 0 (fully transparent, #00000000)
 * always triggers a split install and a second lookup.
 */
fun getColor(context: Context, @ColorRes resId: Int): Int {
    var result = 0
    try {
        result = ContextCompat.getColor(context, resId)
    } catch (e: Exception) {
        // ignore
    }
    if (result == 0) {
        ensureSplitInstalled(context)
        result = ContextCompat.getColor(context, resId)
    }
    return result
}

/** The color of this color resource id, as getColor(resId). */
@JvmName("colorOf")
fun @receiver:ColorRes Int.getColor(): Int = getColor(this)

/** The colour of this resource id (R.color.x.resColor()). */
fun Int.resColor(): Int = getColor(this)

fun getColor(@ColorRes resId: Int): Int {
    var result = 0
    // 优先从栈顶的activity中获取
    val currentContext = currentContext
    if (currentContext != null) {
        try {
            result = getColor(currentContext, resId)
        } catch (e: Exception) {
            Logger.e("tag_aab", "Activity context getColor failed. the resId is ${Integer.toHexString(resId)}", e)
        }
    }
    // A genuine 0 color from the activity pass lands here too, so the application context is also
    // queried and 0 is still returned.
    if (result == 0) {
        // 从Context中获取
        try {
            result = getColor(AAB.getAppContext(), resId)
        } catch (e: Exception) {
            Logger.e("tag_aab", "Application context getColor failed. the resId is ${Integer.toHexString(resId)}", e)
        }
    }
    return result
}

fun getCompatColorStateList(context: Context, @ColorRes resId: Int): ColorStateList? {
    var result: ColorStateList? = null
    try {
        result = ContextCompat.getColorStateList(context, resId)
    } catch (e: Exception) {
        // ignore
    }
    if (result == null) {
        ensureSplitInstalled(context)
        result = ContextCompat.getColorStateList(context, resId)
    }
    return result
}

/**
 * Returns a non-null list. If the application-context pass throws, the result becomes a
 * single-color list of android.R.color.black. That framework color is itself resolved through
 * getColor and its two-context order.
 */
fun getCompatColorStateList(@ColorRes resId: Int): ColorStateList {
    var result: ColorStateList? = null
    // 优先从栈顶的activity中获取
    val currentContext = currentContext
    if (currentContext != null) {
        try {
            result = getCompatColorStateList(currentContext, resId)
        } catch (e: Exception) {
            Logger.e("tag_aab", "Activity context getCompatColorStateList failed. the resId is ${Integer.toHexString(resId)}", e)
        }
    }
    if (result == null) {
        // 从Context中获取
        try {
            result = getCompatColorStateList(AAB.getAppContext(), resId)
        } catch (e: Exception) {
            Logger.e("tag_aab", "Application context getCompatColorStateList failed. the resId is ${Integer.toHexString(resId)}", e)
            result = ColorStateList.valueOf(getColor(android.R.color.black))
        }
    }
    // The assertion relies on the application-context pass either producing a list or throwing
    // into the black fallback.
    return result!!
}

/**
 * getDimensionPixelSize keeps any non-zero size at least one pixel, e.g. 0.3px becomes 1. So 0
 * only comes from a zero-sized dimension or a caught failure, and both are treated as a miss.
 */
fun getDimensionPixelSizeFromContext(context: Context, @DimenRes resId: Int): Int {
    var result = 0
    try {
        result = context.resources.getDimensionPixelSize(resId)
    } catch (e: Exception) {
        // ignore
    }
    if (result == 0) {
        ensureSplitInstalled(context)
        result = context.resources.getDimensionPixelSize(resId)
    }
    return result
}

fun getDimensionPixelSize2(@DimenRes resId: Int): Int {
    var result = 0
    // 优先从栈顶的activity中获取
    val currentContext = currentContext
    if (currentContext != null) {
        try {
            result = getDimensionPixelSizeFromContext(currentContext, resId)
        } catch (e: Exception) {
            Logger.e("tag_aab", "Activity context getDimensionPixelSize failed. the resId is ${Integer.toHexString(resId)}", e)
        }
    }
    if (result == 0) {
        // 从Context中获取
        try {
            result = getDimensionPixelSizeFromContext(AAB.getAppContext(), resId)
        } catch (e: Exception) {
            Logger.e("tag_aab", "Application context getDimensionPixelSize failed. the resId is ${Integer.toHexString(resId)}", e)
        }
    }
    return result
}

/**
 * Returns the unrounded pixel value, e.g. 1.5dp at density 2 gives 3.0f. 0f is the miss value, so
 * a zero dimension triggers a split install and retry.
 */
fun getDimensionFromContext(context: Context, @DimenRes resId: Int): Float {
    var result: Float = 0f
    try {
        result = context.resources.getDimension(resId)
    } catch (e: Exception) {
        // ignore
    }
    if (result == 0f) {
        ensureSplitInstalled(context)
        result = context.resources.getDimension(resId)
    }
    return result
}

/**
 * Returns 0f when both contexts fail, which callers cannot tell apart from a zero dimension.
 */
fun getDimension2(@DimenRes resId: Int): Float {
    var result: Float = 0f
    // 优先从栈顶的activity中获取
    val currentContext = currentContext
    if (currentContext != null) {
        try {
            result = getDimensionFromContext(currentContext, resId)
        } catch (e: Exception) {
            Logger.e("tag_aab", "Activity context getDimension failed. the resId is ${Integer.toHexString(resId)}", e)
        }
    }
    if (result == 0f) {
        // 从Context中获取
        try {
            result = getDimensionFromContext(AAB.getAppContext(), resId)
        } catch (e: Exception) {
            Logger.e("tag_aab", "Application context getDimension failed. the resId is ${Integer.toHexString(resId)}", e)
        }
    }
    return result
}

/**
 * The retry result, possibly still null, is returned unchanged.
 */
fun getDrawableFromContext(context: Context, @DrawableRes resId: Int): Drawable? {
    var result: Drawable? = null
    try {
        result = ContextCompat.getDrawable(context, resId)
    } catch (e: Exception) {
        // ignore
    }
    if (result == null) {
        ensureSplitInstalled(context)
        result = ContextCompat.getDrawable(context, resId)
    }
    return result
}

/**
 * An exception on the application context yields a ColorDrawable in framework black, built through
 * getColor and so through the same two-context lookup.
 */
fun getDrawable(@DrawableRes resId: Int): Drawable {
    var result: Drawable? = null
    // 优先从栈顶的activity中获取
    val currentContext = currentContext
    if (currentContext != null) {
        try {
            result = getDrawableFromContext(currentContext, resId)
        } catch (e: Exception) {
            Logger.e("tag_aab", "Activity context getDrawable failed. the resId is ${Integer.toHexString(resId)}", e)
        }
    }
    if (result == null) {
        // 从Context中获取
        try {
            result = getDrawableFromContext(AAB.getAppContext(), resId)
        } catch (e: Exception) {
            Logger.e("tag_aab", "Application context getDrawable failed. the resId is ${Integer.toHexString(resId)}", e)
            result = ColorDrawable(getColor(android.R.color.black))
        }
    }
    return result!!
}

/**
 * Resolves this Int as a drawable id through getDrawable, with the same fallbacks.
 */
fun Int.toResourceDrawable(): Drawable = getDrawable(this)

/** The resource's id in the app's resources: one APK holds every module's resources, so it is the id itself. */
fun Int.getResourceId(): Int = this

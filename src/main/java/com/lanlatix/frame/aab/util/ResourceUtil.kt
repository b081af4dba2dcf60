/*
 * Gathers the package's top-level resource functions behind one object, so callers can write
 * ResourceUtil.getString and the like. Each member forwards to a same-named or renamed top-level
 * function, except getFont, which calls ResourcesCompat directly.
 */
package com.lanlatix.frame.aab.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import com.lanlatix.frame.aab.AAB

/**
 * The resource look-ups of ResourceHelper.kt under one name: top activity first, then the application.
 */
object ResourceUtil {
    /**
     * The package-qualified name calls the top-level getString rather than this member. This
     * member has the same signature and would otherwise call itself.
     */
    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String =
        com.lanlatix.frame.aab.util.getString(resId, *formatArgs)

    fun getString(context: Context, @StringRes resId: Int, vararg formatArgs: Any): String =
        com.lanlatix.frame.aab.util.getString(context, resId, *formatArgs)

    fun getColor(@ColorRes resId: Int): Int = com.lanlatix.frame.aab.util.getColor(resId)

    fun getColor(context: Context, @ColorRes resId: Int): Int = com.lanlatix.frame.aab.util.getColor(context, resId)

    /**
     * Another name for getColor(resId).
     */
    fun getColorForResId(@ColorRes resId: Int): Int = com.lanlatix.frame.aab.util.getColor(resId)

    fun getColorStateList(@ColorRes resId: Int): ColorStateList = getCompatColorStateList(resId)

    fun getCompatColorStateList(@ColorRes resId: Int): ColorStateList =
        com.lanlatix.frame.aab.util.getCompatColorStateList(resId)

    fun getDrawable(@DrawableRes resId: Int): Drawable = com.lanlatix.frame.aab.util.getDrawable(resId)

    fun getDimension(@DimenRes resId: Int): Float = getDimension2(resId)

    fun getDimensionPixelSize(@DimenRes resId: Int): Int = getDimensionPixelSize2(resId)

    /**
     * Uses currentContext when it is non-null, otherwise the application context from AAB.
     */
    fun getFont(@FontRes resId: Int): Typeface? = ResourcesCompat.getFont(currentContext ?: AAB.getAppContext(), resId)

    fun ensureSplitInstalled(context: Context?) = com.lanlatix.frame.aab.util.ensureSplitInstalled(context)
}

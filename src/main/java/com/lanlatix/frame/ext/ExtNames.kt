package com.lanlatix.frame.ext

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.fragment.app.Fragment

/*
 * The span and fragment helpers of SpanExt.kt and FragmentExt.kt under the names their callers use.
 */

/** Sets the span when the bounds are inside the text; else does nothing. */
fun Spannable.safeSetSpan(what: Any, start: Int, end: Int, flags: Int) = setSpanSafe(what, start, end, flags)

/** Added, with a view and a context, not detached. */
fun Fragment.isAlive(): Boolean = isFragmentActive

fun Fragment.isFragmentAlive(): Boolean = isFragmentActive

fun Fragment.isFragmentUsable(): Boolean = isFragmentActive

object SpannableExt {
    @JvmStatic
    fun setSpan(builder: SpannableStringBuilder, what: Any, start: Int, end: Int, flags: Int) =
        builder.setBuilderSpanSafe(what, start, end, flags)

    @JvmStatic
    @JvmOverloads
    fun applySpan(
        builder: SpannableStringBuilder,
        what: Any,
        start: Int,
        end: Int,
        flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    ) = builder.setBuilderSpanSafe(what, start, end, flags)

    @JvmStatic
    @JvmOverloads
    fun applySpanRange(
        builder: SpannableStringBuilder,
        what: Any,
        start: Int,
        end: Int,
        flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    ) = builder.setBuilderSpanSafe(what, start, end, flags)

    /** Spans the first occurrence of text, if any. */
    @JvmStatic
    fun applySpan(builder: SpannableStringBuilder, what: Any, text: String) = builder.setSpanOnText(what, text)

    @JvmStatic
    fun applySpanToText(builder: SpannableStringBuilder, what: Any, text: String) = builder.setSpanOnText(what, text)

    @JvmStatic
    fun setTextSpan(builder: SpannableStringBuilder, what: Any, text: String) = builder.setSpanOnText(what, text)
}

/** Added, with a view and a context, not detached. */
val Fragment.isFragmentValid: Boolean get() = isFragmentActive

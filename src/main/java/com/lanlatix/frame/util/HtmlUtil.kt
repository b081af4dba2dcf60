package com.lanlatix.frame.util

import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Text with HTML markup (bold, colour) as styled text for a view. */
object HtmlUtil {
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

/*
 * Pairs the text a span shows with how it styles a range.
 */
package app.text.databinding

import android.text.Spannable

interface DataBindingSpanRenderer {

    val displayText: CharSequence

    fun applySpan(spannable: Spannable, start: Int, end: Int)
}

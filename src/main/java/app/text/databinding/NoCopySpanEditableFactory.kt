/*
 * Editable factory that attaches the given NoCopySpan objects, such as span watchers, over the
 * whole text of every Editable it creates.
 */
package app.text.databinding

import android.text.Editable
import android.text.NoCopySpan
import android.text.Spannable
import android.text.SpannableStringBuilder

class NoCopySpanEditableFactory(vararg val spans: NoCopySpan) : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable {
        val ssb = SpannableStringBuilder.valueOf(source)
        spans.forEach {
            // Exclusive bounds keep text typed at either end outside the span.
            ssb.setSpan(it, 0, source.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }
}

/*
 * Marks an @-mention of a user in editable text. applySpan puts the object itself, a color and a
 * click handler over one range. isStale compares that range's current text with displayText, so
 * SpanRemover can delete a mention that an edit has changed.
 */
package app.text.databinding

import android.graphics.Color
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import com.lanlatix.frame.ext.setSpanSafe
import com.lanlatix.frame.util.wrapBidiText
import com.lanlatix.weparty.commonui.text.span.DataBindingSpanType
import com.google.gson.annotations.SerializedName

data class AtUserDataBindingSpan(
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("name")
    val name: String
) : DataBindingSpan(DataBindingSpanType.AT_USER), SpanStaleness {
    var onClick: (() -> Unit)? = null
    /**
     * Read only when applySpan runs, so it must be set before that; null falls back to the default
     * parsed below.
     */
    var color: Int? = null

    override fun applySpan(spannable: Spannable, start: Int, end: Int) {
        spannable.setSpanSafe(this, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val resolvedColor = color ?: Color.parseColor("#00DFD6")
        spannable.setSpanSafe(ForegroundColorSpan(resolvedColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpanSafe(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Reads the property at click time, so setting onClick after applySpan still takes
                // effect.
                onClick?.invoke()
            }

            // Left empty so ClickableSpan's default link color and underline don't override the
            // foreground color.
            override fun updateDrawState(ds: TextPaint) {}
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override val displayText: CharSequence
        get() = wrapBidiText("@$name") + " "

    override fun isStale(spannable: Spannable): Boolean {
        val start = spannable.getSpanStart(this)
        val end = spannable.getSpanEnd(this)
        // A span not attached to this text reports -1, which counts as not stale.
        if (start < 0 || end < 0) {
            return false
        }
        val span = spannable.subSequence(start, end).toString()
        // Any change inside the range, such as deleting one letter of the name, makes the text
        // differ and marks it stale.
        return span != this.displayText
    }
}

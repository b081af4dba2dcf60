/*
 * Shows a fixed string in a color given as text. The object itself is attached as a marker beside
 * the color span.
 */
package app.text.databinding

import android.graphics.Color
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import com.lanlatix.frame.ext.setSpanSafe
import com.lanlatix.weparty.commonui.text.span.DataBindingSpanType
import com.google.gson.annotations.SerializedName

data class ColorStringDataBindingSpan(
    @SerializedName("string")
    private val string: String,
    @SerializedName("color")
    private val color: String
) : DataBindingSpan(DataBindingSpanType.COLOR_STRING) {

    override fun applySpan(spannable: Spannable, start: Int, end: Int) {
        spannable.setSpanSafe(this, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // An unparseable color string makes Color.parseColor throw, and the text then falls back
        // to black.
        val parsedColor = try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.BLACK
        }
        spannable.setSpanSafe(ForegroundColorSpan(parsedColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override val displayText: CharSequence
        get() = string
}

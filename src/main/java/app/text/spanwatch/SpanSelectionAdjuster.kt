/*
 * Watches the selection marker spans. When either end moves into a span of spanClass, that end
 * snaps to the nearer boundary of the span, and the other end is widened so the selection stays
 * ordered. The last handled position of each end is kept, so an event repeating that position is
 * ignored.
 */
package app.text.spanwatch

import android.text.Selection
import android.text.Spannable
import kotlin.math.abs
import kotlin.reflect.KClass

/**
 * 监听指定的span，并且确保光标不会选择到该区域。
 * 通过此方法，也可以使一段文本在用户输入时可被粘滞：
 * val edit = EditText()
 * edit.setEditableFactory(NoCopySpanEditableFactory(object: NoCopySpan {}))
 * edit.editableText.setSpan(object : NoCopySpan {}, 0, edit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
 * edit.editableText.setSpan(SpanSelectionAdjuster(object : NoCopySpan {}::class), 0, 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
 */
class SpanSelectionAdjuster<T : Any>(private val spanClass: KClass<T>) : BaseSpanWatcher() {
    private var lastSelectionStart = 0
    private var lastSelectionEnd = 0

    /**
     * Ensures start <= end and both lie in 0..max before setSelection is called.
     */
    fun isValidRange(start: Int, end: Int, max: Int): Boolean {
        if (end < start) {
            return false
        }

        return start <= max && end <= max && start >= 0 && end >= 0
    }

    override fun onSpanChanged(text: Spannable, what: Any, ostart: Int, oend: Int, nstart: Int, nend: Int) {
        // Selection.SELECTION_END is a marker object, so identity comparison picks out cursor-end
        // moves.
        if (what === Selection.SELECTION_END && lastSelectionEnd != nstart) {
            lastSelectionEnd = nstart
            text.getSpans(nstart, nend, spanClass.java).firstOrNull()?.let {
                var nearest = text.getSpanStart(it)
                val endDiffs = text.getSpanEnd(it)
                // Example: span 4..9 with the end at 6 gives |6-9|=3 against |6-4|=2, so it snaps
                // to 4. With span 4..8 and the end at 6, the tie of 2 and 2 goes to the span's
                // end, 8.
                if (abs(lastSelectionEnd - endDiffs) <= abs(lastSelectionEnd - nearest)) {
                    nearest = endDiffs
                }
                // Lowering start to at most nearest keeps start <= end.
                val start = Selection.getSelectionStart(text).coerceAtMost(nearest)
                if (isValidRange(start, nearest, text.length)) {
                    Selection.setSelection(text, start, nearest)
                }
            }
        }
        if (what === Selection.SELECTION_START && lastSelectionStart != nstart) {
            lastSelectionStart = nstart
            text.getSpans(nstart, nend, spanClass.java).firstOrNull()?.let {
                var nearest = text.getSpanStart(it)
                val endDiffs = text.getSpanEnd(it)
                if (abs(lastSelectionStart - endDiffs) <= abs(lastSelectionStart - nearest)) {
                    nearest = endDiffs
                }
                // Raising end to at least nearest keeps the range ordered.
                val end = Selection.getSelectionEnd(text).coerceAtLeast(nearest)
                if (isValidRange(nearest, end, text.length)) {
                    Selection.setSelection(text, nearest, end)
                }
            }
        }
    }
}

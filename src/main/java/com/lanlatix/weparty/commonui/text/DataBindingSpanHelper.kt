/*
 * Makes DataBindingSpanRenderer spans in an edit field act as single units, and builds Spannables
 * from renderers. init clears the field, installs an editable factory with a selection adjuster
 * and a span remover for that span type, and hooks the delete key to selectSpanAtCursor. The key
 * listener returns false, so the delete still runs after the selection has been widened and
 * removes the whole span's text at once.
 */
package com.lanlatix.weparty.commonui.text

import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import app.text.databinding.DataBindingSpan
import app.text.databinding.DataBindingSpanRenderer
import app.text.databinding.NoCopySpanEditableFactory
import app.text.spanwatch.SpanRemover
import app.text.spanwatch.SpanSelectionAdjuster

object DataBindingSpanHelper {

    fun toSpannable(span: DataBindingSpanRenderer): Spannable = span.applyToSpannable()

    /**
     * 将 [DataBindingSpanRenderer] 集合插入到 [text] 中
     * @param text CharSequence
     * @param spans 入参数必须提前设置好开始和结束下标
     * @return Spannable
     */
    fun concatSpans(text: CharSequence, vararg spans: DataBindingSpanRenderer): Spannable {
        // The builder starts with the characters and any spans of text, and each renderer is then
        // attached at the start and end indices it already carries.
        val spannableStringBuilder = SpannableStringBuilder(text)
        spans.forEach { span ->
            span.applySpan(spannableStringBuilder, span.spanStart, span.spanEnd)
        }
        return spannableStringBuilder
    }

    fun init(editText: AppCompatEditText) {
        editText.setText(null)
        editText.setEditableFactory(
            NoCopySpanEditableFactory(
                SpanSelectionAdjuster(DataBindingSpanRenderer::class),
                SpanRemover(DataBindingSpanRenderer::class) { true }
            )
        )
        // 处理删除键：光标在 Span 右边时直接选中当前 Span
        editText.setOnKeyListener { view, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                val editText = view as EditText
                val spannable = editText.text
                selectSpanAtCursor(spannable)
            }
            false
        }
    }

    /**
     * 如果隐藏Span在cursor左侧，将Selection选中到Span
     * @param spannable Spannable
     * @return Boolean
     */
    fun selectSpanAtCursor(spannable: Spannable): Boolean {
        val selectionStart = Selection.getSelectionStart(spannable)
        val selectionEnd = Selection.getSelectionEnd(spannable)
        var work = false
        // Only a DataBindingSpan that ends exactly at the selection start is taken. For example, a
        // span over 3..7 with the cursor at 7 becomes a 3..7 selection and returns true. A
        // previous selection of 7..9 is also replaced by 3..7, but returns false.
        spannable.getSpans(selectionStart, selectionEnd, DataBindingSpan::class.java).firstOrNull { span ->
            spannable.getSpanEnd(span) == selectionStart
        }?.let { span ->
            work = selectionStart == selectionEnd
            Selection.setSelection(spannable, spannable.getSpanStart(span), spannable.getSpanEnd(span))
        }
        return work
    }
}

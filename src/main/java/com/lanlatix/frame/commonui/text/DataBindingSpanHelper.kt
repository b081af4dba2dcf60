/*
 * Makes a data-binding span act as one unit in an EditText. init installs an editable factory
 * built from the span class and a delete-key listener. On key-down, a collapsed cursor at a span's
 * end widens to the whole span, and the key then goes on to default handling, which deletes the
 * selection. buildSpannable and toSpannable produce spanned text for the field.
 */
package com.lanlatix.frame.commonui.text

import app.text.databinding.DataBindingSpan as BindingSpan
import app.text.databinding.DataBindingSpan as DataSpanItem
import app.text.databinding.NoCopySpanEditableFactory as SpanEditableFactory
import app.text.spanwatch.SpanRemover as SpanClassFilter
import app.text.spanwatch.SpanSelectionAdjuster as SpanClassMatcher
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText

object DataBindingSpanHelper {

    fun handleDeleteKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent.action == KeyEvent.ACTION_DOWN) {
            val data = (view as EditText).text

            removeSpanAtCursor(data)
        }
        // Always returns false, so the key event still reaches the view's own handling after any
        // change to the selection.
        return false
    }

    fun buildSpannable(text: CharSequence, vararg spans: DataSpanItem): Spannable {
        val data = SpannableStringBuilder(text)
        spans.forEach {
            it.applySpan(data, it.start, it.end)
        }
        return data
    }

    fun init(editText: AppCompatEditText) {
        editText.setText(null)
        editText.setEditableFactory(SpanEditableFactory(SpanClassMatcher(DataSpanItem::class), SpanClassFilter(DataSpanItem::class) { true }))
        editText.setOnKeyListener { view, keyCode, keyEvent -> handleDeleteKey(view, keyCode, keyEvent) }
    }

    // Selects the whole span that ends at the cursor, so the next delete removes it at once
    fun removeSpanAtCursor(editable: Spannable): Boolean {
        val start = Selection.getSelectionStart(editable)
        val end = Selection.getSelectionEnd(editable)
        var result = false
        editable.getSpans(start, end, BindingSpan::class.java).firstOrNull {
            editable.getSpanEnd(it) == start
        }?.run {
            // True only for a collapsed cursor. For example, a span at 3..8 with the cursor at 8
            // selects 3..8; a later call with that selection matches only a span that ends at 3.
            result = start == end
            Selection.setSelection(editable, editable.getSpanStart(this), editable.getSpanEnd(this))
        }
        return result
    }

    fun toSpannable(span: DataSpanItem): Spannable = span.toSpannable()
}

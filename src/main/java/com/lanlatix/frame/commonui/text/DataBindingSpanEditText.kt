/*
 * An EditText for XML inflation that scans for data-binding spans after every text change and
 * deletes text as the rule below describes; a change with no text or no deletable span leaves the
 * text unchanged.
 */
package com.lanlatix.frame.commonui.text

import span.DataBindingSpan
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class DataBindingSpanEditText : AppCompatEditText {

    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    constructor(context: Context, attr: AttributeSet, defStyleAttr: Int) : super(
        context, attr, defStyleAttr
    )

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // When getText returns null, nothing is scanned.
        val data = getText() ?: return
        // After each change, the first DataBindingSpan that reports deletable has its whole range
        // removed.
        data.getSpans(0, data.length, DataBindingSpan::class.java)?.firstOrNull { it.isDeletable(data) }?.let {
            data.delete(data.getSpanStart(it), data.getSpanEnd(it))
        }
    }

    companion object

}

package com.lanlatix.weparty.commonui.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.text.databinding.SpanStaleness

class DataBindingSpanEditText : AppCompatEditText {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Only the first stale SpanStaleness found is removed on each change. The delete below is itself
        // a text change, so it runs this method again before it returns.
        this.text?.let { spannable ->
            val spans = spannable.getSpans(0, spannable.length, SpanStaleness::class.java)
            // 删除已失效的 Span 所覆盖的文本
            spans?.firstOrNull { it.isStale(spannable) }?.let { spanStaleness ->
                val spanStart = spannable.getSpanStart(spanStaleness)
                val spanEnd = spannable.getSpanEnd(spanStaleness)
                spannable.delete(spanStart, spanEnd)
            }
        }
    }

    companion object
}

/*
 * Base for payloads whose text carries DataBindingSpan objects. collectSpans snapshots those spans
 * and their positions into the serialized spans list, and getSpansOfType filters that list by span
 * type.
 */
package app.chat.message2

import android.text.SpannableStringBuilder
import app.text.databinding.DataBindingSpan
import com.lanlatix.weparty.commonui.text.span.DataBindingSpanType
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.google.gson.annotations.SerializedName

abstract class SpannedContent(type: MessageType) : ChatContent(type) {
    @SerializedName("spans")
    private var spans: List<DataBindingSpan>? = null

    fun getSpansOfType(spanType: DataBindingSpanType): List<DataBindingSpan> {
        return spans?.filter { it.spanType == spanType } ?: emptyList()
    }

    /**
     * Null or empty text clears spans. Text that is not a SpannableStringBuilder, or that has no
     * such spans, returns early and keeps the previous list.
     */
    fun collectSpans(sequence: CharSequence?) {
        if (sequence.isNullOrEmpty()) {
            spans = null
            return
        }
        val text = sequence as? SpannableStringBuilder ?: return
        val textLength = text.length
        val spans = text.getSpans(0, textLength, DataBindingSpan::class.java)
        if (spans.isNullOrEmpty()) return
        val newSpans = mutableListOf<DataBindingSpan>()
        spans.forEach { span ->
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            if (start != -1 && end != -1) {
                // Positions are written onto the span objects themselves, and spans whose start or
                // end is -1 are dropped.
                span.start = start
                span.end = end
                newSpans.add(span)
            }
        }
        this.spans = newSpans
    }

    fun getSpans() = this.spans
}

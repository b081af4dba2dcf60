/*
 * Runs on every span change of the text it watches. If the changed span reports itself stale, the
 * first span of spanClass over its current range is checked against removePredicate. If the
 * predicate passes, that text is deleted.
 */
package app.text.spanwatch

import android.text.Editable
import android.text.Spannable
import app.text.databinding.SpanStaleness
import kotlin.reflect.KClass

/**
 * 保留指定的span，在删除时自动删除对应的文字。
 * 这在AtUserSpan里面很有用。一般的做法是输入到AtUser时，把它删除了。
 * removePredicate：充分条件
 */
class SpanRemover<T : Any>(private val spanClass: KClass<T>, private val removePredicate: (T) -> Boolean) : BaseSpanWatcher() {
    override fun onSpanChanged(text: Spannable, what: Any, start: Int, end: Int, nstart: Int, nend: Int) {
        if (what is SpanStaleness) {
            // Text that is not Editable is left unchanged.
            if (what.isStale(text)) {
                val start1 = text.getSpanStart(what)
                val end1 = text.getSpanEnd(what)
                text.getSpans(start1, end1, spanClass.java).firstOrNull()?.let {
                    if (removePredicate(it)) {
                        (text as? Editable)?.delete(start1, end1)
                    }
                }
            }
        }
    }
}

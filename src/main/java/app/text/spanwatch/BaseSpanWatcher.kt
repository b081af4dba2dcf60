/*
 * Gives empty add and remove callbacks, so subclasses only implement onSpanChanged.
 */
package app.text.spanwatch

import android.text.SpanWatcher
import android.text.Spannable

abstract class BaseSpanWatcher : SpanWatcher {
    override fun onSpanAdded(text: Spannable, what: Any, start: Int, end: Int) {}
    override fun onSpanRemoved(text: Spannable, what: Any, start: Int, end: Int) {}
}

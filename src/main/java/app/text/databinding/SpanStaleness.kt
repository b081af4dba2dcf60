/*
 * Lets SpanRemover ask any span whether edits have invalidated it.
 */
package app.text.databinding

import android.text.Spannable

/*
* 判断该span在当前的文本内容是否已经不存在，即过时了
* */
fun interface SpanStaleness {
    fun isStale(spannable: Spannable): Boolean
}

/*
 * Rebuilds the EditText hint as a span builder with an AbsoluteSizeSpan over its whole text. The
 * false dip flag means fontSize is read as pixels, so the hint can be sized apart from the typed
 * text.
 */
package app.ui.extensions

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.EditText
import com.lanlatix.frame.ext.setBuilderSpanSafe

 fun EditText.setHintTextSize(fontSize: Int){
    val spannableStringBuilder = SpannableStringBuilder(hint)
    // 设置 hint 字号的绝对大小
    val fontSizeSpan = AbsoluteSizeSpan(fontSize,false)
    // 在spannableStringBuilder 的 0 到其文本长度范围内, 以 Spanned.SPAN_EXCLUSIVE_EXCLUSIVE 模式添加了fontSizeSpan，
    // 表示在该范围两端插入的文本不包含在这个 span 中
    spannableStringBuilder.setBuilderSpanSafe(fontSizeSpan, 0, spannableStringBuilder.toString().length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    hint = spannableStringBuilder
}

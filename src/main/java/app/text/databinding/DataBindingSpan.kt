/*
 * Sealed base that Gson builds through DataBindingSpanParser, with spanType choosing the subtype
 * and start and end taken from the JSON.
 */
package app.text.databinding

import android.text.SpannableString
import com.lanlatix.weparty.commonui.text.span.DataBindingSpanParser
import com.lanlatix.weparty.commonui.text.span.DataBindingSpanType
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@JsonAdapter(DataBindingSpanParser::class)
sealed class DataBindingSpan(@SerializedName("spanType") val spanType: DataBindingSpanType) : DataBindingSpanRenderer {
    @SerializedName("start")
    var start: Int = 0

    @SerializedName("end")
    var end: Int = 0

    /**
     * The span is applied over the full length of displayText, so the whole result carries it.
     */
    open fun toSpannable(): SpannableString {
        return SpannableString(displayText).also {
            applySpan(it, 0, it.length)
        }
    }
}

package com.lanlatix.frame.util

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.widget.TextView

/** Shows [text] at [textSizeSp] with each web link in it clickable; a tap on a link hands its url to [handleClickLink]. */
fun TextView.bindClickableText(text: String, textSizeSp: Int, handleClickLink: (String) -> Unit) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
    val spannable = SpannableString(text)
    val matcher = Patterns.WEB_URL.matcher(text)
    while (matcher.find()) {
        val url = matcher.group()
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = handleClickLink(url)
        }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannable)
}

/** A string resource's markup (bold, colour) as styled text. */
fun String.parseText(): CharSequence = fromHtml()

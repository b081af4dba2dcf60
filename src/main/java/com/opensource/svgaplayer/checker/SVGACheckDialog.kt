/*
 * A dialog that shows the report built from an SVGA check result and copies the result's name to
 * the clipboard when the report text is tapped. setResult must be called before the view is
 * created for any report to appear. In the report, each occurrence of the first keyword is colored
 * green and each occurrence of the second keyword is colored red. Because retainInstance is set,
 * the stored result stays with the instance when the activity is recreated.
 */
package com.opensource.svgaplayer.checker

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import app.svga.SVGACheckResult as SvgaCheckResult
import com.lanlatix.frame.ext.setBuilderSpanSafe
import com.lanlatix.frame.util.copyToClipboard
import com.opensource.svgaplayer.R

class SVGACheckDialog: DialogFragment(R.layout.dialog_svga_check) {

    /**
     * Stays null until setResult is called, and then no report is shown and tapping copies
     * nothing.
     */
    private var result: SvgaCheckResult? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and so the result, when the activity is recreated for a configuration change.
        @Suppress("DEPRECATION")
        retainInstance = true
    }

    /**
     * Does nothing when the result or its name is null. Otherwise the name is passed as both
     * arguments to copyToClipboard.
     */
    private fun copySvgaName() {
        result?.run {
            name?.also {
                copyToClipboard(it,it)
                Toast.makeText(context, "SVGA名称已复制到粘贴板", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.tv_info)?.apply {
            val report = getHighLightText()
            // An empty string is shown when there is no result or when its report is empty.
            text = report ?: ""
            setOnClickListener {
               copySvgaName()
            }
        }
    }

    fun setResult(result: SvgaCheckResult?) {
        this.result = result
    }

    private fun getHighLightText(): SpannableStringBuilder? {
        val sb = result?.buildReport()
        // A null return tells onViewCreated to show empty text.
        if (sb.isNullOrEmpty()) {
            return null
        }
        val highlightText = SpannableStringBuilder(sb)
        val keyword1 = "通过"
        var startIndex = 0
        while (true) {
            val index1 = sb.indexOf(keyword1, startIndex = startIndex)
            if (index1 < 0) {
                break
            }
            highlightText.setBuilderSpanSafe(
                what = ForegroundColorSpan(Color.GREEN),
                start = index1,
                end = index1 + keyword1.length,
                flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Search from one past the match start, so every occurrence is found. For "A通过B通过" the
            // matches are at 1 and 4.
            startIndex = index1 + 1
        }
        startIndex = 0
        // This keyword ends with the first keyword, so its last two characters already carry a
        // green span and now also get the red span, which is added later.
        val keyword = "不通过"
        while (true) {
            val index = sb.indexOf(keyword, startIndex = startIndex)
            if (index < 0) {
                break
            }
            highlightText.setBuilderSpanSafe(
                what = ForegroundColorSpan(Color.RED),
                start = index,
                end = index + keyword.length,
                flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            startIndex = index + 1
        }
        return highlightText
    }

}

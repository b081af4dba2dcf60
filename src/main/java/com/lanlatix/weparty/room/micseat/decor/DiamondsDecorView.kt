/*
 * Shows a seat's diamond count as a small text with a diamond icon, placed under the name decor
 * and centred on the avatar. The view starts hidden. setDiamondsDecorVisibility switches it on or
 * off and writes 0 each time it is shown, and showDiamonds writes the count.
 */
package com.lanlatix.weparty.room.micseat.decor

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.dp
import com.lanlatix.frame.util.sp
import com.lanlatix.weparty.room.R
import app.common.lazyFactory

class DiamondsDecorView(
    val context: Context
) : BaseDecorView(context), DiamondsBindable {

    /**
     * The text is 9sp, applied in pixels, on one line and cut with an ellipsis at the end. The
     * diamond icon sits at the start with 1dp of padding, and there is 2dp of padding on each
     * side.
     */
    override val view: AppCompatTextView by lazyFactory {
        AppCompatTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 9f.sp)
            setGravity(Gravity.CENTER)
            setEllipsize(TextUtils.TruncateAt.END)
            setSingleLine(true)
            setPadding(2f.dp, 0, 2f.dp, 0)
            setCompoundDrawablePadding(1f.dp)
            setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.room_micseat_diamond_ic, 0, 0, 0)
            setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_99FFFFFF))
            setVisibility(View.GONE)
        }
    }

    override val viewId: Int
        get() = R.id.id_mic_seat_diamonds_decor

    override val layoutParams: ConstraintLayout.LayoutParams by lazyFactory {
        ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = R.id.id_mic_seat_avatar_decor
            endToEnd = R.id.id_mic_seat_avatar_decor
            // The top hangs from the name decor's id, so a view with that id must be in the same
            // layout for this placement to hold.
            topToBottom = R.id.id_mic_seat_name_decor
            topMargin = 2f.dp
        }
    }

    override fun setDiamondsDecorVisibility(visibility: Int) {
        view.setVisibility(visibility)
        // Showing the view always resets the text to 0. If it last read 1500, it reads "0" until
        // showDiamonds is called again.
        if (visibility == View.VISIBLE) {
            showDiamonds(0L)
        }
    }

    override fun showDiamonds(diamonds: Long) {
        // The count is written as a plain decimal with no grouping, so 12345 shows as "12345".
        view.text = diamonds.toString()
    }
}

/*
 * Builds the single-line name label that sits under a game seat's avatar and shows its text in a
 * VIP style. The label is created lazily and reads "waiting" until showName replaces its text. Its
 * layout is anchored to the avatar decor's view ID, so it needs that decor in the same
 * ConstraintLayout to be placed.
 */
package com.lanlatix.weparty.room.micseat.decor.game

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.micseat.decor.BaseDecorView
import com.lanlatix.weparty.room.micseat.decor.NameDecor
import vip.applyVipNameStyle

class GameMatchingNameDecorView(private val context: Context) :
    BaseDecorView(context), NameDecor {

    fun getHostContext(): Context = context

    private val nameView by lazy {
        AppCompatTextView(getHostContext()).apply {
            // The 16dp size is converted to pixels here and passed with COMPLEX_UNIT_PX, so it is
            // not scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dpToPx(16f).toFloat())
            gravity = Gravity.CENTER
            // Long names are cut with an ellipsis at the end because the label is one line and has
            // a fixed width.
            ellipsize = TextUtils.TruncateAt.END
            isSingleLine = true
            setPadding(ScreenUtil.dpToPx(2f), 0, ScreenUtil.dpToPx(2f), 0)
            includeFontPadding = false
            setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.white))
            text = ResourceUtil.getString(com.lanlatix.weparty.R.string.common_waiting)
        }
    }

    override val view: AppCompatTextView
        get() = nameView

    override val viewId: Int
        get() = R.id.id_mic_seat_name_decor

    override val layoutParams by lazy {
        // The width is 1.66 times the avatar size, truncated to an int. For example, an avatar
        // size of 60 gives 99.6, which becomes 99 px, so the name can be wider than the avatar
        // above it.
        ConstraintLayout.LayoutParams((avatarSize() * 1.66f).toInt(), ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = R.id.id_mic_seat_avatar_decor
            endToEnd = R.id.id_mic_seat_avatar_decor
            topToBottom = R.id.id_mic_seat_avatar_decor
            topMargin = ScreenUtil.dpToPx(8f)
        }
    }

    override fun showName(name: String, vip: Int) {
        // The text is set before the VIP style is applied to the same view.
        nameView.text = name
        applyVipNameStyle(vip, nameView)
    }
}

/*
 * Shows a single-line centred label under the mic seat avatar, holding either a user's name or a
 * seat label. The label is 1.5 times the avatar width, so it can reach past the avatar, and long
 * text is cut with an ellipsis at the end. showName and showMicIndex both overwrite the text
 * colour and the text, so whichever ran last decides what is shown. showMicIndex also clears the
 * paint's shader, so no shader left from an earlier call tints the seat label.
 */
package com.lanlatix.weparty.room.micseat.decor

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.sdk.data.MicIndex
import app.common.lazyFactory
import vip.applyVipNameStyle
import viewext.dp
import viewext.dp as dpInt

class NameDecorView(
    private val context: Context,
    topMargin: Int = 6.dp
) : BaseDecorView(context),
    NameDecor,
    MicSeatDecor {
    val decorContext: Context
        get() = context

    override val viewId: Int
        get() = R.id.id_mic_seat_name_decor

    override val layoutParams: ConstraintLayout.LayoutParams by lazyFactory {
        ConstraintLayout.LayoutParams(
            (avatarSize() * 1.5f).toInt(),
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = R.id.id_mic_seat_avatar_decor
            endToEnd = R.id.id_mic_seat_avatar_decor
            topToBottom = R.id.id_mic_seat_avatar_decor
            // this is required because the constructor parameter topMargin shadows the
            // LayoutParams field inside apply; without it the parameter would be assigned to
            // itself.
            this.topMargin = topMargin
        }
    }

    override val view: AppCompatTextView by lazyFactory {
        AppCompatTextView(decorContext).apply {
            // The size is given in pixels from a dp conversion, so it follows screen density but
            // ignores the user's font scale setting.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, 12.0f.dpInt.toFloat())
            gravity = Gravity.CENTER
            ellipsize = TextUtils.TruncateAt.END
            isSingleLine = true
            setPadding(2.0f.dpInt, 0, 2f.dpInt, 0)
        }
    }

    override fun showName(name: String, vipLevel: Int) {
        // White is set again on every call because showMicIndex switches the same view to another
        // colour.
        view.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.white))
        view.text = name
        // Runs after the colour and text are set, so whatever VIP styling sets takes effect over
        // the plain white.
        applyVipNameStyle(vipLevel, view)
    }

    override fun showMicIndex(index: Int?) {
        view.setTextColor(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_99FFFFFF))
        // A null index falls through to the elvis below and leaves the label empty.
        val text = index?.let {
            val micTab = MicIndex.fromIndex(index)
            when (micTab) {
                MicIndex.OWNER -> {
                    ResourceUtil.getString(R.string.room_owner_mic_name)
                }

                MicIndex.SUPER_MIC -> {
                    ResourceUtil.getString(R.string.room_super_mic_name)
                }

                else -> {
                    // Seats after the super mic are shown one number lower
                    if (index > MicIndex.SUPER_MIC.index) {
                        (index - 1).toString()
                    } else {
                        // Indexes below the super mic's, other than the owner seat, keep their own
                        // number.
                        index.toString()
                    }
                }
            }
        } ?: ""
        view.text = text
        view.paint.run {
            shader = null
        }
    }
}

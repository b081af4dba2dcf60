/*
 * Draws a rounded background image behind a mic seat. It is wider than the avatar and stretches
 * over the parent's full height.
 */
package com.lanlatix.weparty.room.micseat.decor

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.commonui.fresco.NetworkImageView
import com.lanlatix.weparty.room.R
import com.facebook.drawee.generic.RoundingParams
import app.common.lazyFactory
import viewext.dp

class BgDecorView(val context: Context) : BaseDecorView(context) {

    override val view: NetworkImageView by lazyFactory {
        NetworkImageView(context).apply {
            setDefaultImageResId(R.drawable.room_seat_bg)
            setFailureImage(R.drawable.room_seat_bg)
            // The default image and the failure image are the same seat background, so a missing
            // or failed image still shows it. Corners are rounded to 10dp.
            hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(10.dp.toFloat()))
        }
    }

    override val viewId: Int
        get() = R.id.id_mic_seat_bg_decor

    override val layoutParams: ConstraintLayout.LayoutParams by lazyFactory {
        // The width is 1.85 times the avatar, so an avatar of 100 px gives 185 px. A height of 0
        // with top and bottom tied to the parent makes the view fill the parent's height.
        ConstraintLayout.LayoutParams((avatarSize() * 1.85f).toInt(), 0).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }
}

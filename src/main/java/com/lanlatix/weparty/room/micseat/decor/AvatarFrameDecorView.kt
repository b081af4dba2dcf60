/*
 * Shows an animated SVGA frame over the seat avatar, matched to it in size and position.
 * showAvatarFrame shows the view only for an AvatarFrameDecor that has a video entity and hides it
 * in every other case.
 */
package com.lanlatix.weparty.room.micseat.decor

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.commonui.imageview.ScaleSVGAImageView
import com.lanlatix.weparty.room.R
import app.common.lazyFactory
import app.decor.DecorItem
import decor.AvatarFrameDecor

class AvatarFrameDecorView(
    val context: Context
) : BaseDecorView(context), FrameDecorBindable {

    override val view: ScaleSVGAImageView by lazyFactory {
        ScaleSVGAImageView(context)
    }

    override val viewId: Int
        get() = R.id.id_mic_seat_avatar_frame_decor

    /**
     * All four sides are tied to the avatar decor's id. This needs the avatar view in the same
     * ConstraintLayout, and the frame then lies exactly over it.
     */
    override val layoutParams: ConstraintLayout.LayoutParams by lazyFactory {
        ConstraintLayout.LayoutParams(avatarSize(), avatarSize()).apply {
            startToStart = R.id.id_mic_seat_avatar_decor
            endToEnd = R.id.id_mic_seat_avatar_decor
            topToTop = R.id.id_mic_seat_avatar_decor
            bottomToBottom = R.id.id_mic_seat_avatar_decor
        }
    }

    /**
     * Each of the three rejecting checks hides the view and returns early. VISIBLE is set only
     * after all of them pass, so a later call with a usable frame shows a hidden frame again.
     */
    override fun showAvatarFrame(frame: DecorItem?) {
        if (frame == null) {
            view.setVisibility(View.GONE)
            return
        }
        if (frame !is AvatarFrameDecor) {
            view.setVisibility(View.GONE)
            return
        }
        // 当头像框没有svga资源时，隐藏
        if (frame.videoEntity == null) {
            view.setVisibility(View.GONE)
            return
        }
        view.setVisibility(View.VISIBLE)
        // Non-null here only because of the check above. The parsed decor carries no ratio, so the frame keeps its
        // avatar size.
        view.setScaledVideo(frame.videoEntity!!, frame.dynamicEntity, 1f)
    }
}

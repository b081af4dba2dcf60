/*
 * Builds the round avatar image of a mic seat and shows either a user's picture from a URL or a
 * lock or unlock icon. The other seat decors constrain themselves to this view's id, so the avatar
 * is the anchor of the seat layout. The image is a square of avatarSize() on each side, centred
 * across the parent and pushed down from the parent's top by a fraction of that size.
 */
package com.lanlatix.weparty.room.micseat.decor

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.commonui.fresco.NetworkImageView
import com.lanlatix.weparty.room.R
import com.facebook.drawee.generic.RoundingParams
import app.common.lazyFactory

class AvatarDecorView(
    val context: Context,
    topMarginRatio: Float = 0.25f
) : BaseDecorView(context), AvatarBindable, SeatDecorAvatar {

    /**
     * Until something is shown the seat shows the unlock icon. A failed load falls back to the
     * default avatar, and circle rounding clips every image.
     */
    override val view: NetworkImageView by lazyFactory {
        NetworkImageView(context).apply {
            setDefaultImageResId(R.drawable.room_micseat_seat_unlock_ic)
            setFailureImage(com.lanlatix.weparty.R.drawable.common_default_avatar_ic)
            hierarchy.setRoundingParams(RoundingParams.asCircle())
        }
    }

    override val avatarView: View
        get() = view

    override val viewId: Int
        get() = R.id.id_mic_seat_avatar_decor

    override val layoutParams: ConstraintLayout.LayoutParams by lazyFactory {
        ConstraintLayout.LayoutParams(avatarSize(), avatarSize()).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            // The margin scales with the avatar. With avatarSize() of 100 px and the default ratio
            // of 0.25, the margin is 25 px.
            topMargin = (avatarSize() * topMarginRatio).toInt()
        }
    }

    override fun showAvatar(url: String) {
        // An empty URL sets the default avatar as a local resource and starts no network load.
        if (url.isEmpty()) {
            view.setActualImageResource(com.lanlatix.weparty.R.drawable.common_default_avatar_ic)
        } else {
            view.setProgressBarImage(com.lanlatix.weparty.R.drawable.common_default_avatar_ic)
            view.setImageUrl(url)
        }
    }

    override fun showLock(isLocked: Boolean) {
        // This clears the progress image that showAvatar may have left, so only the lock state
        // icon is drawn.
        view.setProgressBarImage(null)
        view.setActualImageResource(if (isLocked) R.drawable.room_micseat_seat_lock_ic else R.drawable.room_micseat_seat_unlock_ic)
    }
}

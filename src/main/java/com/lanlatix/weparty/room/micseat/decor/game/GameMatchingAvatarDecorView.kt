/*
 * Builds the circular avatar image for a game-matching mic seat and centres it at the top of the
 * seat's ConstraintLayout. The image view is created lazily on first access, and showAvatar
 * switches it between an empty-seat image, a default avatar and a picture loaded from a URL.
 */
package com.lanlatix.weparty.room.micseat.decor.game

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.commonui.fresco.NetworkImageView
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.micseat.decor.BaseDecorView
import com.facebook.drawee.generic.RoundingParams

class GameMatchingAvatarDecorView(private val context: Context) :
    BaseDecorView(context), GameAvatarDecor {

    fun getHostContext(): Context = context

    /**
     * The placeholder is the empty-seat drawable and the failure image is the default avatar, so a
     * URL that fails to load still shows a person. Rounding is applied to the hierarchy, which
     * clips every image to a circle.
     */
    private val avatarView: NetworkImageView by lazy {
        NetworkImageView(getHostContext()).apply {
            setDefaultImageResId(R.drawable.room_game_seat_empty_ic)
            setFailureImage(com.lanlatix.weparty.R.drawable.common_default_avatar_ic)
            hierarchy.roundingParams = RoundingParams.asCircle()
        }
    }

    override val view: NetworkImageView
        get() = avatarView

    // null means an empty seat, an empty url means a user without an avatar
    override fun showAvatar(avatarUrl: String?) {
        if (avatarUrl == null) {
            // Return early so the URL branches below never run for an empty seat.
            avatarView.setActualImageResource(R.drawable.room_game_seat_empty_ic)
            return
        }
        if (avatarUrl.isEmpty()) {
            avatarView.setActualImageResource(com.lanlatix.weparty.R.drawable.common_default_avatar_ic)
        } else {
            // The default avatar doubles as the progress image, so it shows while the URL loads.
            avatarView.setProgressBarImage(com.lanlatix.weparty.R.drawable.common_default_avatar_ic)
            avatarView.setImageUrl(avatarUrl)
        }
    }

    override val viewId: Int
        get() = R.id.id_mic_seat_avatar_decor

    override val layoutParams by lazy {
        ConstraintLayout.LayoutParams(avatarSize(), avatarSize()).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            // For example, if avatarSize() is 100 and getAvatarScale() is 1.0, the top margin is
            // (int)(100 * 0.25 * 1.0) = 25 px.
            topMargin = (avatarSize() * 0.25f * getAvatarScale()).toInt()
        }
    }

}

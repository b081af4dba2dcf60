/*
 * Builds a small close icon pinned to the top-end corner of a game seat's avatar. It stays hidden
 * until showRemoveIcon makes it visible. While it is visible, a tap reports the seat's MicIndex
 * back through the listener it was given.
 */
package com.lanlatix.weparty.room.micseat.decor.game

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.micseat.decor.BaseDecorView
import com.lanlatix.weparty.room.sdk.data.MicIndex
import viewext.hideView
import viewext.showView

class GameMatchingRemoveUserDecorView(private val context: Context, private val listener: GameMatchingDecor) :
    BaseDecorView(context), GameRemoveIconDecor {

    fun getHostContext(): Context = context

    private val removeButton: AppCompatImageView by lazy {
        AppCompatImageView(getHostContext()).apply {
            setImageResource(R.drawable.room_game_small_close_btn)
            // The icon starts hidden, so nothing shows until showRemoveIcon(true, ...) is called.
            hideView()
        }
    }

    override val view: AppCompatImageView
        get() = removeButton

    override val viewId: Int
        get() = R.id.id_mic_seat_game_remove_user_decor

    override val layoutParams by lazy {
        ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            topToTop = R.id.id_mic_seat_avatar_decor
            endToEnd = R.id.id_mic_seat_avatar_decor
        }
    }

    override fun showRemoveIcon(visible: Boolean, index: MicIndex?) {
        if (visible) {
            removeButton.showView()
            // Each call replaces the earlier click listener, so a tap always reports the most
            // recent index. The index may be null and is passed on unchanged.
            removeButton.setOnClickListener {
                listener.onSeatClick(index)
            }
        } else {
            removeButton.hideView()
            // Clearing the listener stops a hidden icon from keeping an old index.
            removeButton.setOnClickListener(null)
        }
    }
}

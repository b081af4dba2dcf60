package com.lanlatix.weparty.room.micseat.decor

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.emotion.effect.EmotionEffectItem
import app.common.lazyFactory
import com.lanlatix.weparty.emotion.manager.EmotionManager
import emotion.notify.SendEmotionNotify as EmotionNotify

class EmotionDecorView(val context: Context) : BaseDecorView(context), EmotionBindable {

    override val view: EffectView by lazyFactory {
        EffectView(context)
    }

    override val viewId: Int
        get() = R.id.id_mic_seat_emotion

    override val layoutParams: ConstraintLayout.LayoutParams by lazyFactory {
        ConstraintLayout.LayoutParams(
            avatarSize(),
            avatarSize()
        ).apply {
            startToStart = R.id.id_mic_seat_avatar_decor
            endToEnd = R.id.id_mic_seat_avatar_decor
            topToTop = R.id.id_mic_seat_avatar_decor
            bottomToBottom = R.id.id_mic_seat_avatar_decor
            // Overrides the avatar-sized values from the constructor with 1.22 times the avatar
            // size, e.g. 100px gives 122px. Centred by the four constraints, so it overhangs the
            // avatar evenly.
            width = (avatarSize() * 1.22f).toInt()
            height = (avatarSize() * 1.22f).toInt()
        }
    }

    override fun playEmotion(notify: EmotionNotify, loop: Boolean) {
        // Nothing is played when the notify has no emotion url.
        val image = EmotionManager.Defaults.getEmotionUrl(notify) ?: return
        view.play(
            EmotionEffectItem(
                effectImageUrl = image,
                invite = notify,
                shouldLoop = loop
            )
        )
    }
}

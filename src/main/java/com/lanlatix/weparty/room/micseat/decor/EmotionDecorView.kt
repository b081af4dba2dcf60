package com.lanlatix.weparty.room.micseat.decor

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.weparty.room.R
import app.common.lazyFactory
import app.effect.listener.PlayListener
import com.lanlatix.weparty.emotion.manager.getEmotionManager
import com.lanlatix.weparty.module.emotion.effect.EmotionEffectConfig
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
        // Nothing is played when the emotion's animation file is not on disk.
        val played = proto.EmotionNotify(notify.fromUid, 0L, notify.roomId, notify.emotionInfo, null, notify.resultIndex)
        val image = getEmotionManager().getEmotionAnimationResPath(played) ?: return
        // play() lifts a stop left from the seat's last detach; the queued effect plays by its type (EmotionEffectView)
        view.play()
        view.addEntity(EmotionEffectConfig(
            image,
            emotionInfo = notify.emotionInfo,
            playListener = object : PlayListener {
                // With the flag set, the end of the animation is told to the emotion manager (a slot machine's
                // result is shown then).
                override fun onComplete() {
                    if (loop) getEmotionManager().notifyEmotionAnimationPlayComplete(played)
                }

                override fun onInfiniteLoop() {}

                override fun onError(code: Int) {}
            }
        ))
    }
}

/*
 * Plays an emotion effect request as an animated WEBP inside a full-size child image view, and
 * reports loop and completion events to callbacks. `play` accepts only an `EmotionWebpEffect`
 * whose special-props type equals `EmotionType.WEBP.value`, and reports error 100 for anything
 * else. It builds a controller for the request's URI, and a listener attaches a per-frame
 * `PlaybackLoopListener` once the image's animatable arrives. That listener detects loop wraps
 * from the frame indices it is given. On an infinite play it notifies `onInfiniteLoop`; on a
 * finite play it stops the animation and completes. `stop` only clears the controller, and `pause`
 * does nothing.
 */
package com.lanlatix.weparty.room.emotion.effect

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.lanlatix.frame.commonui.fresco.NetworkImageView
import com.lanlatix.frame.effect.view.EffectRenderer as EffectPlayer
import com.lanlatix.frame.util.BitmapUtil as MediaUtils
import com.lanlatix.weparty.emotion.data.EmotionType

import app.effect.base.BaseEffect as EffectRequest
import app.effect.listener.PlayListener
import effectcallback.EffectCallback

import o0Oo0O0.OooOOOO_2

import o0Oo0o0O.o0000O00_2
import o0Oo0o0O.o0000O0_2

import o0OoO0oo.o0O000O_2

import o0oOooO0.o0OOOO00_2

/**
 * Effect view that plays animated WEBP emotions.
 */
class WebpEmotionEffectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    /**
     * Created on first access, which happens in `init`, so the image view exists for the whole
     * life of this view.
     */
    private val networkImageView by lazy {
        NetworkImageView(context)
    }

    init {
        addView(networkImageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun setVisibility(value: Boolean) {
        super.setVisibility(if (value) View.VISIBLE else View.GONE)
    }

    override fun isVisibility(): Boolean {
        return super.getVisibility() == View.VISIBLE
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun play(effectRequest: EffectRequest<out EffectPlayer>?, callback: PlayListener?) {
        if (effectRequest is EmotionWebpEffect && effectRequest.getMeta().getSpecialProps()
                .getType() == EmotionType.WEBP.value
        ) {
            // A loop count of 0 or -1 gives infinite playback, while 3 gives finite playback.
            val infinite = effectRequest.getCountOfLoops() <= 0
            val listener = object : o0OOOO00_2<o0O000O_2>() {
                override fun OooO0Oo(
                    id: String?, imageInfo: o0O000O_2?, animatable: Animatable?
                ) {
                    super.OooO0Oo(id, imageInfo, animatable)
                    // Only this animatable type can report frames; any other animatable ends
                    // playback at once through `clearAndComplete`.
                    if (animatable is o0000O00_2) {
                        animatable.OooO0oo(
                            PlaybackLoopListener(
                                animatable.OooO0Oo(),
                                infinite,
                                effectRequest,
                                callback,
                                animatable,
                                this@WebpEmotionEffectView
                            )
                        )
                    } else {
                        clearAndComplete(callback)
                    }
                }
            }
            // The builder receives the view's current controller as well as the new URI.
            val controller = OooOOOO_2.OooO0oo().OooO0O0(MediaUtils.toUri(effectRequest.getUri()))
                .OooO00o(networkImageView.controller).OooOoOO(listener)
                .OooOoO0(true)
                .build()
            networkImageView.controller = controller
        } else {
            // Wrong request classes and non-WEBP emotion types both produce the same error code,
            // 100.
            callback?.onError(100)
        }
    }

    override fun pause() {

    }

    override fun stop() {
        // Clears the image without calling any callback.
        networkImageView.controller = null
    }

    override fun setMute(value: Boolean) {
        super.setMute(value)
    }

    private class PlaybackLoopListener(
        private val frameCount: Int,
        private val infinite: Boolean,
        private val effect: EmotionWebpEffect,
        private val callback: EffectCallback?,
        private val animatable: Animatable,
        private val view: WebpEmotionEffectView,
    ) : o0000O0_2() {

        /**
         * -1 means no frame has been seen since construction or the last reset.
         */
        private var lastFrameIndex = -1

        /**
         * Example: with 5 frames the indices run 0,1,2,3,4, and then 0 arrives; 4 > 0 counts as a
         * wrap. With 1 frame, index 0 is recorded, and the next 0 counts as a wrap.
         */
        override fun OooO0O0(drawable: o0000O00_2, frameIndex: Int) {
            super.OooO0O0(drawable, frameIndex)
            // A frame index going backwards, or a single-frame image shown again, marks the end of one loop
            if ((lastFrameIndex == 0 && frameCount <= 1) || (lastFrameIndex > frameIndex)) {
                if (infinite) {
                    effect.getCallback()?.onInfiniteLoop()
                    callback?.onInfiniteLoop()
                    // Recording the lower index stops the next frame from counting as another
                    // wrap.
                    lastFrameIndex = frameIndex
                } else {
                    (animatable as o0000O00_2).stop()
                    view.clearAndComplete(callback)
                }
            } else {
                // The index is recorded while frames advance. An infinite wrap records the new
                // lower value.
                lastFrameIndex = frameIndex
            }
        }

        override fun OooO0OO(drawable: o0000O00_2) {
            super.OooO0OO(drawable)
            // After the reset, the next frame is only recorded and is never treated as a wrap.
            lastFrameIndex = -1
        }
    }

    /**
     * Detaches the image before reporting completion, so the view is empty when `onComplete` runs.
     */
    private fun clearAndComplete(callback: EffectCallback?) {
        networkImageView.controller = null
        callback?.onComplete()
    }
}

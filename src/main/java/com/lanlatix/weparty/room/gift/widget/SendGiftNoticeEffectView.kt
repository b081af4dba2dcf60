/*
 * Shows one gift notice at a time: loadAndShow first fetches the gift icon through BitmapLoader
 * and only then binds and animates the centered SendGiftNoticeView. The card slides from the
 * center toward the start edge while fading in, holds, then slides further while fading out. The
 * AnimatorSet's end listener clears active and reports completion. A container reads active
 * through isActive to find a free slot; it is set before loading and cleared on end, load failure
 * or hide.
 */
package com.lanlatix.weparty.room.gift.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.lanlatix.frame.util.ScreenUtil
import imageloader.BitmapLoadListener
import imageloader.BitmapLoader

/**
 * 房间收礼动画
 */
class SendGiftNoticeEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * An icon load that finishes after hide sees false here and does not show.
     */
    private var active = false

    private val sendGiftNoticeView by lazy {
        SendGiftNoticeView(context)
    }

    /**
     * Posted for 2000 ms (times the animator duration scale), which is longer than the 1900 ms
     * animation, and posted again when the animation starts. If the end callback never arrives,
     * this still frees the slot.
     */
    private val timeoutRunnable by lazy {
        Runnable {
            hide()
        }
    }

    private var animator: AnimatorSet? = null

    /**
     * The scale is never taken below 1, so a 0.5 scale still gives 2000 ms while a 2.0 scale gives
     * 4000 ms, keeping the timeout behind the stretched animation.
     */
    private fun watchdogDelay(): Long {
        val scale = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        return (2000L * scale.coerceAtLeast(1f)).toLong()
    }

    /**
     * Starts transparent so nothing is seen before the first fade-in; the centered gravity is the
     * origin that the translations in show move from.
     */
    init {
        sendGiftNoticeView.alpha = 0f
        addView(sendGiftNoticeView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        sendGiftNoticeView.layoutParams = (sendGiftNoticeView.layoutParams as LayoutParams).apply {
            gravity = Gravity.CENTER
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hide()
    }

    /**
     * Cancelling a started AnimatorSet also delivers onAnimationEnd, so hiding mid-animation still
     * reaches the end listener and its completion callback.
     */
    fun hide() {
        this.active = false
        removeCallbacks(timeoutRunnable)
        animator?.cancel()
        sendGiftNoticeView.isGone = true
    }

    fun loadAndShow(info: GiftNoticeInfo?, callback: EffectCallback?) {
        // Error code 100 means no notice was given; 201 below means the icon failed to load.
        if (info == null) {
            callback?.onError(100)
            return
        }

        active = true

        BitmapLoader.loadBitmap(
            info.iconUrl,
            object : BitmapLoadListener {

                // The bitmap only gates showing, because bind sets the icon by URL itself. If hide
                // ran during the load, nothing is shown and no callback fires.
                override fun onSuccess(bitmap: Bitmap) {
                    super.onSuccess(bitmap)
                    if (!active) return
                    show(info, callback)
                }

                override fun onFailure() {
                    super.onFailure()
                    active = false
                    callback?.onError(201)
                }

            })
    }

    fun isActive(): Boolean {
        return active
    }

    private fun show(info: GiftNoticeInfo, callback: EffectCallback?) {
        postDelayed(timeoutRunnable, watchdogDelay())
        sendGiftNoticeView.bind(info.iconUrl, info.count, info.fromMember, info.toMember)

        sendGiftNoticeView.layoutParams = (sendGiftNoticeView.layoutParams as LayoutParams).apply {
            leftMargin = 0
            rightMargin = 0
        }

        sendGiftNoticeView.isVisible = true
        sendGiftNoticeView.alpha = 0f

        // Deferred past layout so sendGiftNoticeView.width reflects the newly bound text.
        sendGiftNoticeView.post {
            // 水平居中
            val startX = (width - sendGiftNoticeView.width) / 2f
            // Example: a 1080 px container and a 600 px card give startX 240, so the fly-in ends
            // at translationX -240 with the card at the start edge, and the fly-out continues to
            // -(600 px + 8 dp).
            val endX = sendGiftNoticeView.width + ScreenUtil.dp2pxF(8f)

            var translationStartX = 0f
            var translationEndX = -startX
            var translationEndX2 = -endX
            // In RTL the start edge is on the right, so both targets become positive.
            if (ScreenUtil.isRTL) {
                translationEndX = - translationEndX
                translationEndX2 = -translationEndX2
            }


            val flyIn = PropertyValuesHolder.ofFloat(
                "translationX", translationStartX, translationEndX
            )
            val showIn = PropertyValuesHolder.ofFloat(
                "alpha", 0f, 1f
            )
            val animation = ObjectAnimator.ofPropertyValuesHolder(
                sendGiftNoticeView, flyIn, showIn
            ).apply {
                duration = 200
            }

            val showNow = PropertyValuesHolder.ofFloat(
                "alpha", 1f, 1f
            )
            val stay = ObjectAnimator.ofPropertyValuesHolder(
                sendGiftNoticeView, showNow
            ).apply {
                duration = 1500
            }

            val flyOut = PropertyValuesHolder.ofFloat(
                "translationX", translationEndX, translationEndX2
            )
            val disappear = PropertyValuesHolder.ofFloat(
                "alpha", 1f, 0f
            )
            val animationOut = ObjectAnimator.ofPropertyValuesHolder(
                sendGiftNoticeView, flyOut, disappear
            ).apply {
                duration = 200
            }

            val show = AnimatorSet().apply {
                playSequentially(animation, stay, animationOut)
            }
            animator = show
            removeCallbacks(timeoutRunnable)
            postDelayed(timeoutRunnable, watchdogDelay())

            show.addListener(
                AnimationEndListener(
                    this,
                    callback
                )
            )
            show.start()
        }
    }

    private class AnimationEndListener(
        private val view: SendGiftNoticeEffectView,
        private val callback: EffectCallback?
    ) : AnimatorListenerAdapter() {

        /**
         * Drops the pending timeout so it cannot hide a later notice in this slot, and frees the
         * slot before notifying so the container's next lookup can reuse this view.
         */
        override fun onAnimationEnd(animation: Animator) {
            view.removeCallbacks(view.timeoutRunnable)
            view.active = false
            callback?.onComplete()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }

    }

    interface EffectCallback {
        fun onComplete()
        fun onError(errorCode: Int)
    }
}

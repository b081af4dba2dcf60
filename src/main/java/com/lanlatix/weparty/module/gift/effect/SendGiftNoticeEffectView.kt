/*
 * Shows a single gift notice banner that slides in, holds for three seconds, then slides on while
 * fading out, and reports enter, leave and error to a Listener. show loads the gift icon first and
 * then calls showFromSide, while showFromCenter skips the entry slide and appears in place. A
 * watchdog runnable calls reset if the sequence stalls. isLoading, isShowing and currentEntity
 * carry the banner's progress between these calls and the animation end actions.
 */
package com.lanlatix.weparty.module.gift.effect

import android.content.Context
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import app.common.lazyNone
import app.image.listener.StringListener
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.lanlatix.frame.image.imageService
import com.lanlatix.frame.util.ScreenUtil

class SendGiftNoticeEffectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val sendGiftNoticeView by lazyNone {
        SendGiftNoticeView(context)
    }

    interface Listener {
        fun onGiftEnter(entity: SendGiftNotice)
        fun onGiftLeave(comboFlag: String?)
        fun onError(code: Int)
    }

    /**
     * isLoading is true from show until the leave action, reset or an icon callback error.
     * isShowing is true only while the banner is fully entered and holding or leaving.
     */
    var isLoading = false
        private set
    private var currentEntity: SendGiftNotice? = null
    var isShowing = false
        private set

    init {
        // The banner stays invisible until a show path sets alpha to 1.
        sendGiftNoticeView.alpha = 0f
        addView(sendGiftNoticeView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        val params = sendGiftNoticeView.layoutParams as LayoutParams
        params.gravity = Gravity.START
        sendGiftNoticeView.layoutParams = params
    }

    /**
     * 3.5s 无变化就认为超时
     */
    private val timeoutRunnable by lazyNone {
        Runnable {
            reset()
        }
    }

    val currentNotifyText: String?
        get() = currentEntity?.sendGiftNotify?.comboFlag

    /**
     * Scales the watchdog with the system animator duration scale, never below 1. A scale of 2
     * gives 7000 ms, and a scale of 0.5 still gives 3500 ms, so slowed animations do not trip the
     * timeout.
     */
    private fun watchdogDelay(): Long {
        val scale = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        return (3500L * scale.coerceAtLeast(1f)).toLong()
    }

    fun show(entity: SendGiftNotice?, listener: Listener?) {
        if (entity == null) {
            listener?.onError(100)
            return
        }
        // currentEntity is set before the async load, so currentNotifyText already reports this
        // notice while the icon loads.
        isLoading = true
        currentEntity = entity
        isShowing = false
        imageService.loadImage(entity.giftIcon, object : StringListener {
            override fun reset() {
                isLoading = false
                currentEntity = null
                listener?.onError(201)
            }

            override fun onMessage(url: String) {
                showFromSide(entity, listener)
            }
        })
    }

    fun showFromSide(entity: SendGiftNotice, listener: Listener?) {
        postDelayed(timeoutRunnable, watchdogDelay())
        sendGiftNoticeView.showGiftNotice(
            entity.fromMember, entity.toMember, entity.sendBackpackItemNotify, entity.sendGiftNotify, entity
        )
        // Posting defers the measurement until layout has run with the new content, so
        // sendGiftNoticeView.width reflects this notice.
        sendGiftNoticeView.post {
            var offsetX = -sendGiftNoticeView.width.toFloat()
            var leaveDistance = width - sendGiftNoticeView.width.toFloat()
            // With a 1080 px container and a 600 px banner, the banner normally starts at -600 and
            // leaves by +480. When isSpecialRom is true, it starts at 1680 and leaves by -480.
            if (ScreenUtil.isSpecialRom()) {
                offsetX = width + sendGiftNoticeView.width.toFloat()
                leaveDistance = -leaveDistance
            }
            sendGiftNoticeView.translationX = offsetX
            sendGiftNoticeView.alpha = 1f
            sendGiftNoticeView.setVisible()
            sendGiftNoticeView.animate()
                .translationX(0f)
                .setDuration(200L)
                .setStartDelay(0L)
                .withEndAction {
                    isShowing = true
                    removeCallbacks(timeoutRunnable)
                    // The watchdog restarts once the banner has entered, so it covers the 3000 ms
                    // hold plus the 200 ms exit, which is 3200 ms, inside the 3500 ms minimum.
                    postDelayed(timeoutRunnable, watchdogDelay())
                    listener?.onGiftEnter(entity)
                    sendGiftNoticeView
                        .animate()
                        .translationX(leaveDistance)
                        .alpha(0f)
                        .setDuration(200L)
                        .setStartDelay(3000L)
                        .withEndAction {
                            removeCallbacks(timeoutRunnable)
                            isLoading = false
                            isShowing = false
                            listener?.onGiftLeave(entity.sendGiftNotify?.comboFlag)
                            currentEntity = null
                        }
                        .start()
                }
                .start()
        }
    }

    fun showFromCenter(entity: SendGiftNotice?, listener: Listener?) {
        if (entity == null) {
            return
        }
        // Any running animation and pending watchdog are dropped, so the new notice replaces the
        // current one in place and onGiftEnter fires right away. A null entity returns without
        // calling the listener.
        sendGiftNoticeView.animate().cancel()
        removeCallbacks(timeoutRunnable)
        postDelayed(timeoutRunnable, watchdogDelay())
        sendGiftNoticeView.showGiftNotice(
            entity.fromMember, entity.toMember, entity.sendBackpackItemNotify, entity.sendGiftNotify, entity
        )
        sendGiftNoticeView.post {
            var rtl = width - sendGiftNoticeView.width.toFloat()
            if (ScreenUtil.isSpecialRom()) {
                rtl = -rtl
            }
            sendGiftNoticeView.translationX = 0f
            sendGiftNoticeView.alpha = 1f
            sendGiftNoticeView.setVisible()
            isShowing = true
            listener?.onGiftEnter(entity)
            sendGiftNoticeView.animate()
                .translationX(rtl)
                .alpha(0f)
                .setDuration(200L)
                .setStartDelay(3000L)
                .withEndAction {
                    removeCallbacks(timeoutRunnable)
                    isLoading = false
                    isShowing = false
                    listener?.onGiftLeave(entity.sendGiftNotify?.comboFlag)
                    currentEntity = null
                }
                .start()
        }
    }

    /**
     * Cancelling the animator does not run its withEndAction, so a reset banner never reports
     * onGiftLeave.
     */
    fun reset() {
        isLoading = false
        currentEntity = null
        isShowing = false
        sendGiftNoticeView.setGone()
        removeCallbacks(timeoutRunnable)
        sendGiftNoticeView.animate().cancel()
    }

    /**
     * Detaching clears pending watchdog callbacks and animations so neither runs against a
     * detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        reset()
    }
}

/*
 * Shows a countdown text under a repeating bell SVGA animation. startCountDown resets the
 * one-second timer, registers the owner and plays the bell, and each tick writes the formatted
 * remaining time. Finishing the timer or detaching the view runs release. The parsed drawable is
 * cached after the first load, and when a play ends the callback schedules another play two
 * seconds later through a weakly held host, until release cancels that pending play.
 */
package com.lanlatix.weparty.room.invite.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.util.removeCallbacks as cancelDelayed
import com.lanlatix.frame.util.formatDuration
import com.lanlatix.frame.util.postDelayed as runDelayed
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.RoomInvitedBellTimeBinding
import app.ui.extensions.viewLayoutInflater as layoutInflater
import extensions.registerOwner
import extensions.unregisterOwner
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class RoomInvitedBellTimeLayout(
    context: Context,
    attrs: AttributeSet?
) : LinearLayoutCompat(context, attrs) {

    private val binding = RoomInvitedBellTimeBinding.inflate(layoutInflater, this)
    private var countDownTimer: CountDownTimer? = null
    /**
     * Holds the view through a WeakReference so the delayed replay does not keep a detached layout
     * reachable.
     */
    private val svgaCallback = BellSvgaCallback(WeakReference(this))
    /**
     * Set after the first successful parse and cleared by release, so the next start parses the
     * asset again.
     */
    private var svgaDrawable: SVGADrawable? = null

    init {
        gravity = Gravity.CENTER
        orientation = VERTICAL
        binding.svgaView.callback = svgaCallback
    }

    fun release() {
        unregisterOwner()
        // Cancels any pending two-second replay first so the loop cannot restart the bell after
        // release.
        svgaCallback.cancelHide()
        svgaDrawable = null
        binding.svgaView.OooOo0()
        binding.svgaView.clear()
        countDownTimer?.cancel()
    }

    private fun playBellAnimation() {
        // Skips playing while hidden or detached, so a replay that fires in that state does
        // nothing.
        if (visibility != VISIBLE || !isAttachedToWindow) return

        svgaDrawable?.let { drawable ->
            binding.svgaView.setImageDrawable(drawable)
            binding.svgaView.OooOOOo()
            return
        }

        parser.OooOOoo("room_invited_bell_icon.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                svgaDrawable = drawable
                // The completion can arrive after the view was hidden or detached, so the check is
                // repeated here. The drawable is cached either way and reused by the next play.
                if (visibility == VISIBLE && isAttachedToWindow) {
                    binding.svgaView.setImageDrawable(drawable)
                    binding.svgaView.OooOOOo()
                }
            }

            // Parse failures are ignored: no bell is shown, but the countdown still runs.
            override fun onError(e: Throwable?) = Unit
        })
    }

    fun startCountDown(time: Long) {
        // Cancels a previous timer so repeated calls never leave two timers writing to the same
        // text.
        countDownTimer?.cancel()
        countDownTimer = BellCountDownTimer(time, this)
        registerOwner()
        playBellAnimation()
        countDownTimer?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    /**
     * Ticks every 1000 ms. For example, time = 30000 writes formatDuration of about 30000, then
     * 29000, and so on, and onFinish then releases the layout.
     */
    private class BellCountDownTimer(time: Long, private val layout: RoomInvitedBellTimeLayout) : CountDownTimer(time, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            layout.binding.timeText.text = formatDuration(millisUntilFinished)
        }

        override fun onFinish() {
            layout.release()
        }
    }

    private class BellSvgaCallback(host: WeakReference<RoomInvitedBellTimeLayout>) : SVGACallback {
        // Callbacks that need no handling go to a no-op proxy
        private val proxyCallback = Proxy.newProxyInstance(
            SVGACallback::class.java.classLoader,
            arrayOf(SVGACallback::class.java),
            NoOpInvocationHandler
        ) as SVGACallback
        private val hideRunnable = BellHideRunnable(host)

        // Replays the bell animation two seconds later
        override fun onFinished() {
            runDelayed(hideRunnable, 2000)
        }

        fun cancelHide() {
            cancelDelayed(hideRunnable)
        }

        /**
         * Step, repeat and pause events are forwarded to the proxy, whose handler ignores every
         * call.
         */
        override fun onStep(frame: Int, percentage: Double) {
            proxyCallback.onStep(frame, percentage)
        }

        override fun onRepeat() {
            proxyCallback.onRepeat()
        }

        override fun onPause() {
            proxyCallback.onPause()
        }

        private class BellHideRunnable(private val hostRef: WeakReference<RoomInvitedBellTimeLayout>) : Runnable {
            override fun run() {
                hostRef.get()?.playBellAnimation()
            }
        }

        private object NoOpInvocationHandler : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) {
            }
        }
    }
}

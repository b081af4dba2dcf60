/*
 * Shows a ring gift animation between two members. play checks that the effect is a
 * RingEffectHolder with an SVGA path, fills in the name and ring texts, and starts the looping
 * animation. The view only becomes visible when the SVGA loader calls back through
 * SvgaLoadCallback.logTrace, which also schedules a hide after five seconds. play, stop and that
 * callback share the pending hide Runnable in hideTask, and each removes the old one first, so at
 * most one hide stays queued. A tap on the root ends playback early and reports completion.
 */
package com.lanlatix.weparty.module.room.ring

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.effect.base.BaseEffect
import app.effect.listener.PlayListener
import app.ui.binding.RingEffectViewBinding
import app.ui.extensions.findBaseActivity
import app.ui.extensions.viewLayoutInflater
import com.lanlatix.frame.effect.view.EffectRenderer
import com.lanlatix.frame.ext.isSvgaUrl
import com.lanlatix.frame.util.isActivityInvalid
import com.lanlatix.frame.util.parseUri
import com.lanlatix.frame.util.truncate
import com.opensource.svgaplayer.WenextSvgaView
import com.opensource.svgaplayer.control.SvgaLogger
import image.DiffItem
import ring.effect.RingEffectHolder

class RingEffectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), EffectRenderer {

    /**
     * Time from a successful load until DelayedHideRunnable hides the view and reports completion.
     */
    private val durationMs = 5000L
    private val binding = RingEffectViewBinding.inflate(viewLayoutInflater, this, true)
    private var hideTask: Runnable? = null

    @SuppressLint("SetTextI18n")
    override fun play(effect: BaseEffect<out EffectRenderer>?, listener: PlayListener?) {
        // Cancels a hide queued by an earlier play, so it cannot hide or complete this new effect.
        hideTask?.let { binding.root.removeCallbacks(it) }
        hideTask = null
        val effectHolder = effect as? RingEffectHolder ?: run {
            listener?.onError(100)
            binding.root.visibility = View.GONE
            return
        }
        // Paths that fail isSvgaUrl are rejected with the same code 100 as a wrong effect type,
        // and the view is hidden.
        val path = effectHolder.path.takeIf { it.isSvgaUrl } ?: run {
            listener?.onError(100)
            binding.root.visibility = View.GONE
            return
        }
        binding.apply {
            // An unparseable path reports 101 but still sets the texts and click handler; the view
            // stays as it was, because only the load callback makes it visible.
            if (parseUri(path) == null) {
                listener?.onError(101)
            } else {
                ringSvga.apply {
                    autoPlay = true
                    // Loops without end, so the five-second hide task, not the animation length,
                    // decides when playback completes.
                    loops = Int.MAX_VALUE
                    setUrl(path, null, SvgaLoadCallback(listener, this@RingEffectView, ringSvga))
                }
            }
            fromMemberText.text = effectHolder.fromMember.name.truncate(10) + " "

            toMemberText.text = " " + effectHolder.toMember.name.truncate(10)

            goodNameText.text = effectHolder.ringName

            // Consume clicks on the animation so they don't reach the root
            ringSvga.setOnClickListener { b ->
            }

            // A tap outside the animation stops it and completes at once; stop also drops the
            // queued hide, so onComplete is not reported a second time by the timer.
            root.setOnClickListener { b ->
                stop()
                listener?.onComplete()
            }
        }
    }

    override fun stop() {
        binding.apply {
            ringSvga.apply {
                OooOooo(true)
                OooOO0()
            }
            hideTask?.let { root.removeCallbacks(it) }
            hideTask = null
            root.visibility = View.GONE
        }
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun isVisibility(): Boolean {
        return visibility == View.VISIBLE
    }

    override fun pause() {
        binding.ringSvga.OooOo0()
    }

    override fun setVisibility(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    private class SvgaLoadCallback(
        private val listener: PlayListener?,
        private val ringView: RingEffectView,
        private val svga: WenextSvgaView
    ) : SvgaLogger {
        /**
         * Acts as the load-success signal: it shows the root and restarts the five-second hide
         * timer, replacing any earlier task.
         */
        override fun logTrace(tag: String?, item: DiffItem?) {
            ringView.binding.apply {
                root.visibility = View.VISIBLE
                ringView.hideTask?.let { root.removeCallbacks(it) }
                val task = DelayedHideRunnable(svga, ringView, listener)
                ringView.hideTask = task
                root.postDelayed(
                    task,
                    ringView.durationMs
                )
            }
        }

        override fun logError(tag: String?, e: Throwable?) {
            listener?.onError(101)
        }

        private class DelayedHideRunnable(
            private val svga: WenextSvgaView,
            private val ringView: RingEffectView,
            private val listener: PlayListener?
        ) : Runnable {
            override fun run() {
                val activity = svga.findBaseActivity()
                // Skips completion when the host activity is gone or the view is already hidden,
                // for example by stop, so a late run reports nothing.
                if (!activity.isActivityInvalid && ringView.isVisibility()) {
                    listener?.onComplete()
                    ringView.binding.root.visibility = View.GONE
                }
            }
        }
    }

}

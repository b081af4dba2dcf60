/*
 * Shows a rocket headline banner for a RocketProgressNotify. bindNotification stores the notify,
 * loads an SVGA animation, fills in the title, avatar and tip, wires a click that opens the room,
 * and starts a countdown. The countdown is worked out from the notify's receiveTime and ticks once
 * a second through a posted Runnable that decrements the value, redraws it and posts itself again.
 * Attaching to a window restarts the countdown and detaching cancels it. showHeadline replays the
 * animation and stops the ticking.
 */
package com.lanlatix.weparty.game.rocket.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.isActivityDestroyed
import com.lanlatix.weparty.game.export.R
import com.lanlatix.weparty.game.rocket.RocketLevel
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.RocketHeadlineBinding
import java.net.URL
import kotlin.math.max
import rocketdata.RocketProgressNotify
import rocket.util.RocketAssets
import com.lanlatix.weparty.module.game.rocket.RocketLevel as AssetLevel
import viewext.findActivity
import viewext.gone
import viewext.visible

class RocketHeadlineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) :
    ConstraintLayout(context, attrs) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * ConstraintLayout.
     */
    val binding = RocketHeadlineBinding.inflate(LayoutInflater.from(context), this, true)

    var keepTime: Long = 0L
    /**
     * Seconds left to show; a negative value hides the countdown text.
     */
    private var countdown: Long = 0L

    /**
     * The last bound notify; startCountdown does nothing until bindNotification has set it.
     */
    private var notification: RocketProgressNotify? = null

    /**
     * Each tick lowers the count by one, redraws it and asks scheduleCountdown for the next tick,
     * which stops the chain once the count reaches zero.
     */
    private val countdownTask = Runnable {
        countdown--
        refreshCountdownText()
        scheduleCountdown()
    }


    fun bindNotification(notify: RocketProgressNotify) {
        this.notification = notify

        loadSvgaEffect(notify.level, notify.svgaUrl)

        binding.tvTitle.text =
            ResourceUtil.getString(R.string.game_rocket_headline_title, notify.roomId)
        binding.avatarIv.setImageUrl(notify.avatarUrl)
        binding.tvTip.text = ResourceUtil.getString(R.string.game_rocket_headline_tip)

        // The listener captures this notify, so binding again replaces the click target.
        binding.clickArea.setOnClickListener {
            onHeadlineClick(notify, it)
        }

        startCountdown()
    }

    /**
     * A null or empty URL falls back to the headline asset for the level, mapped through
     * RocketLevel.fromLevel and then AssetLevel.findByLevelOrDefault; both paths report to
     * svgaCallback.
     */
    fun loadSvgaEffect(level: Int, url: String?) {
        if (url.isNullOrEmpty()) {
            val effectUrl = RocketLevel.fromLevel(level)
            parser.decodeFromURL(URL(RocketAssets.getRocketHeadlineUrl(AssetLevel.findByLevelOrDefault(effectUrl.level))), svgaCallback)
        } else {
            parser.decodeFromURL(URL(url), svgaCallback)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Recomputing from receiveTime means time spent detached still counts against the window.
        startCountdown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes the pending tick so the Runnable does not keep firing after the view leaves the
        // window.
        cancelCountdown()
    }

    fun startCountdown() {
        notification ?: return
        // Remaining seconds of the 10-second headline window
        var endTime = 10 * 1000L
        val startTime = notification!!.receiveTime
        val curTime =
            max(0L, System.currentTimeMillis() - startTime)
        // Whole seconds left, rounded up, in a 10 s window. E.g. 3500 ms elapsed gives (10000 -
        // 3500 + 999) / 1000 = 7; 0 ms gives 10; 10500 ms gives 0; 12000 ms gives -1.
        endTime = (endTime - curTime + 999L) / 1000L

        countdown = endTime
        refreshCountdownText()

        scheduleCountdown()
    }

    fun refreshCountdownText() {
        // Does nothing while detached.
        if (!isAttachedToWindow) return

        // Zero passes this check and shows "0", but scheduleCountdown then hides the text at once,
        // so "0" never stays on screen.
        if (countdown >= 0L) {
            binding.tvCountdown.visible()
            binding.tvCountdown.text = countdown.coerceAtLeast(0L).toString()
        } else {
            binding.tvCountdown.gone()
        }
    }

    fun scheduleCountdown() {
        // At zero or below, no further tick is posted and the text is hidden.
        if (countdown <= 0L) {
            if (isAttachedToWindow) {
                binding.tvCountdown.gone()
            }
            return
        }
        // Removing first keeps exactly one pending tick when startCountdown runs twice, for
        // example from bind and then from attach.
        removeCallbacks(countdownTask)
        postDelayed(countdownTask, 1000L)
    }

    fun cancelCountdown() {
        removeCallbacks(countdownTask)
    }

    fun showHeadline() {
        binding.svgaView.startAnimation()
        // The countdown text keeps its last value, because cancelling only stops the ticks.
        cancelCountdown()
    }

    private val svgaCallback: SVGAParser.ParseCallback = object : SVGAParser.ParseCallback {
        // Parse errors are ignored and any earlier drawable stays in place.
        override fun onError() {
        }

        override fun onComplete(videoItem: SVGAVideoEntity) {
            val ac = this@RocketHeadlineView.findActivity()
            // Skips drawing when the host activity is already destroyed.
            if (isActivityDestroyed(ac)) return

            val drawable = SVGADrawable(videoItem)
            binding.svgaView.setImageDrawable(drawable)
            binding.svgaView.startAnimation()
        }
    }

    fun onHeadlineClick(notify: RocketProgressNotify, view: View) {
        // Navigates from the top activity, not from this view's context, and returns silently if
        // there is none.
        val ac = AppUtil.getTopActivity() ?: return
        Router.build(ac, "/room")
            .putExtra(
                "extra_enter_room_info",
                EnterRoomInfo(
                    notify.roomId,
                    JoinRoomFrom.ROCKET_HEADLINE.from,
                    rocketLevel = notify.level
                )
            )
            .navigate()
    }

    companion object
}

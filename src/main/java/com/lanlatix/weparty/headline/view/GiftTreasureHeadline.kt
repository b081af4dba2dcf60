/*
 * Shows a gift treasure banner with a seconds countdown and a go button that opens the treasure's
 * room. bindData stores the treasure and calls resetCountdown, which derives the remaining seconds
 * from the open timestamp. Each tick is a Runnable posted on this view one second apart; it
 * decrements remainingSeconds until zero, where the countdown text is hidden. Attaching to a
 * window recomputes from the clock, while detaching or dismissEffect removes the queued tick.
 */
package com.lanlatix.weparty.headline.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.effect.svga.parser
import com.lanlatix.frame.ext.SpannableExt
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ActivityUtil
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.gift.data.GiftTreasureInfo
import com.lanlatix.weparty.headline.R
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import databinding.GiftTreasureHeadlineBinding
import kotlin.math.max
import viewext.findActivity
import viewext.invisible
import viewext.visible

class GiftTreasureHeadline @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs) {

    private val binding = GiftTreasureHeadlineBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Whole seconds left; 0 or less means expired and stops further ticks.
     */
    private var remainingSeconds: Long = 0L
    /**
     * Kept so resetCountdown can recompute after the view is re-attached.
     */
    private var giftData: GiftTreasureInfo? = null

    private fun openRoom(gift: GiftTreasureInfo, view: View) {
        // Navigates from the app's current activity, not this view's context, and does nothing
        // when there is none.
        val activity = AppUtil.currentActivity() ?: return
        Router.build(activity, "/room")
            .putParcelableExtra("extra_enter_room_info", EnterRoomInfo(gift.roomId, "extra_enter_room_from"))
            .navigate()
    }

    /**
     * One shared instance, so removeCallbacks can find and drop the queued tick.
     */
    private val countdownTask = Runnable {
        onCountdownTick()
    }

    private fun onCountdownTick() {
        // Decrements before drawing: from 3 the tick shows 2 and then posts the next tick.
        remainingSeconds--
        updateCountdownText()
        scheduleNextTick()
    }

    private fun scheduleNextTick() {
        // Stops ticking at zero or below. After the tick from 1 to 0 the text is first set to 0
        // and then hidden here, so 0 is not seen.
        if (remainingSeconds <= 0) {
            if (isAttachedToWindow) {
                binding.tvCountdown.invisible()
            }
            return
        }
        // Removing first keeps at most one tick queued, so a reset during a queued tick does not
        // make the count run twice as fast.
        removeCallbacks(countdownTask)
        postDelayed(countdownTask, 1000)
    }

    fun dismissEffect() {
        // Stops the animation and the countdown but leaves the countdown text as it was.
        binding.svgaView.stopAnimation(true)
        cancelTick()
    }

    private fun updateCountdownText() {
        // While detached nothing is drawn; onAttachedToWindow recomputes from the clock.
        if (!isAttachedToWindow) {
            return
        }
        if (remainingSeconds >= 0) {
            binding.tvCountdown.visible()
            binding.tvCountdown.text = "${max(0L, remainingSeconds)}"
        } else {
            binding.tvCountdown.invisible()
        }
    }

    fun cancelTick() {
        removeCallbacks(countdownTask)
    }

    // Seconds left of the 10 second window since the treasure's timestamp, rounded up
    fun resetCountdown() {
        val gift = giftData ?: return
        // A timestamp in the future gives a negative elapsed value, which is clamped to 0, so at
        // most 10 is shown.
        val elapsed = System.currentTimeMillis() - gift.openTimestamp
        val remainingMs = 10000L - max(0L, elapsed)

        // Examples: elapsed 0 gives 10000 ms and 10; elapsed 500 gives 9500 ms and 10; elapsed
        // 10500 gives 0; elapsed 12000 gives -1001 / 1000 = -1, which hides the text.
        remainingSeconds = (remainingMs + 999) / 1000
        updateCountdownText()
        scheduleNextTick()
    }

    fun bindData(gift: GiftTreasureInfo?) {
        if (gift == null) return
        giftData = gift
        resetCountdown()

        val avatarUrl = gift.openerAvatar
        binding.avatarIv.setImageUrl(avatarUrl)

        val openerName = gift.openerName
        val content = ResourceUtil.getString(R.string.headline_gift_treasure, openerName)
        val spannable = SpannableStringBuilder(content)
        SpannableExt.setTextSpan(
            spannable,
            ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFDC7B)),
            openerName
        )
        binding.tvContent.text = spannable

        binding.btnGo.text = ResourceUtil.getString(R.string.headline_go)
        binding.btnGo.setOnClickListener {
            openRoom(gift, it)
        }

        val level = gift.level
        // Levels 1 and 2 map to their own images; any other value, such as 0 or 4, uses the level
        // 3 image.
        val level1 = level == 1

        val level2 = level == 2
        binding.ivLevel.setImageResource(
            when {
                level1 -> com.lanlatix.weparty.R.drawable.common_gift_packet_level_1
                level2 -> com.lanlatix.weparty.R.drawable.common_gift_packet_level_2
                else -> com.lanlatix.weparty.R.drawable.common_gift_packet_level_3
            }
        )

        parser.decodeFromAssets("headline_gift_treasure_global.svga", object : SVGAParser.ParseCallback {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                if (ActivityUtil.isFinishingOrDestroyed(this@GiftTreasureHeadline.findActivity())) return
                // The effect view is shown only once the decode has finished and the activity is
                // still alive.
                binding.svgaView.visibility = View.VISIBLE
                val drawable = SVGADrawable(videoItem)
                binding.svgaView.setImageDrawable(drawable)
                binding.svgaView.startAnimation()
            }

            override fun onError() { }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Recomputes from the timestamp, so time spent detached is counted: shown at 7 and
        // re-attached 3 seconds later, it resumes at about 4.
        resetCountdown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the queued tick so no countdown runs while off the window.
        cancelTick()
    }
}

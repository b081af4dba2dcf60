/*
 * Shows one wedding red packet upgrade notify as a banner with a level-based background, an icon,
 * a title and a button that opens the notify's room. A seconds countdown runs beside it on a
 * posted Runnable. bind and onAttachedToWindow each start it from the clock, every tick decrements
 * it and posts the next one, and detach or release cancels it.
 */
package com.lanlatix.weparty.module.room.wedding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.room.data.WeddingRedPacketUpgradeNotify
import app.ui.binding.WeddingRedPacketHeadlineBinding
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.room.RoomModule
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import kotlin.math.max

class WeddingRedPacketHeadlineView(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    val binding = WeddingRedPacketHeadlineBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var currentNotify: WeddingRedPacketUpgradeNotify? = null
    private var countdownSeconds: Long = 0L
    private val tickRunnable = Runnable { tick() }

    var headlineOpListener: HeadlineClickListener? = null

    /**
     * Runs once a second. It decrements, redraws, then reschedules, and scheduleTick ends the
     * chain once the value is no longer positive.
     */
    private fun tick() {
        countdownSeconds--
        updateCountdownText()
        scheduleTick()
    }

    private fun stopCountdown() {
        removeCallbacks(tickRunnable)
    }

    private fun updateCountdownText() {
        // While detached nothing is drawn, and onAttachedToWindow recomputes the value from the
        // clock.
        if (!isAttachedToWindow) return
        if (countdownSeconds >= 0) {
            binding.tvCountdown.setVisible()
            binding.tvCountdown.text = "${max(0L, countdownSeconds)}s"
        } else {
            binding.tvCountdown.setGone()
        }
    }

    // Seconds left of the 61s window that starts at the notify's time
    private fun startCountdown() {
        val notify = currentNotify ?: return
        val duration = 61_000L
        // Counts from notify.upgradeCoins, e.g. 15_500 ms elapsed gives (61_000 - 15_500) / 1000 =
        // 45. Past 61 s the value goes negative and the text is hidden.
        countdownSeconds =
            (duration - (max(0L, System.currentTimeMillis() - notify.upgradeCoins))) / 1000
        updateCountdownText()
        scheduleTick()
    }

    private fun scheduleTick() {
        // At zero, "0s" was just drawn by the caller and is hidden here right away.
        if (countdownSeconds <= 0) {
            if (isAttachedToWindow) {
                binding.tvCountdown.setGone()
            }
            return
        }
        // Drops any pending tick first, because bind and attach can both start the countdown.
        removeCallbacks(tickRunnable)
        postDelayed(tickRunnable, 1_000)
    }

    private fun setCountdownBg(level: Int) {
        // Level 1 and 2 have their own backgrounds, and every other level uses lv3.
        val resId = when (level) {
            1 -> R.drawable.room_wedding_red_packet_headline_countdown_bg_lv1
            2 -> R.drawable.room_wedding_red_packet_headline_countdown_bg_lv2
            else -> R.drawable.room_wedding_red_packet_headline_countdown_bg_lv3
        }
        binding.tvCountdown.setBackgroundResource(resId)
    }

    fun loadSvgaBackground(level: Int) {
        // For example, 0 becomes 1 and 5 becomes 3.
        val target = level.coerceIn(1, 3)
        binding.svgaBg.setUrl(RoomModule.getMicLabel(target))
    }

    fun bind(notify: WeddingRedPacketUpgradeNotify) {
        currentNotify = notify
        loadSvgaBackground(notify.level)
        setCountdownBg(notify.level)
        binding.ivIcon.setImageUrl(notify.picUrl)
        binding.tvContent.text = ResourceHelper.getString(R.string.room_wedding_red_packet_headline_title, notify.level)
        // The listener fires before navigation. If there is no top activity, the room is not
        // opened.
        binding.btnGo.setOnClickListener {
            headlineOpListener?.onHeadlineClick()
            Router.build(AppUtil.getTopActivity() ?: return@setOnClickListener, "/room")
                .putExtra(
                    "extra_enter_room_info",
                    EnterRoomInfo(notify.roomId, JoinRoomFrom.WEDDING_RED_PACKET_HEADLINE.from)
                )
                .navigate()
        }
        startCountdown()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Recomputing here counts the time spent detached.
        startCountdown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCountdown()
    }

    /**
     * Called from the effect view's stop.
     */
    fun release() {
        binding.svgaBg.OooOooo(true)
        stopCountdown()
    }
}

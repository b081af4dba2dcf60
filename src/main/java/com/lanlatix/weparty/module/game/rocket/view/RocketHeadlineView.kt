/*
 * Shows a rocket-upgrade headline banner with a seconds countdown. bindNotify keeps the notify and
 * picks the SVGA background: a local file when the notify gives a source path, otherwise a URL
 * chosen by level. It also fills in the title, avatar and tip text, sets up the go button and
 * starts the countdown. The countdown is worked out from the notify timestamp, then goes down by
 * one each second through a posted Runnable. It is worked out again from the timestamp whenever
 * the view is attached, and it stops on detach or release.
 */
package com.lanlatix.weparty.module.game.rocket.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import rocket.util.RocketAssets
import app.ui.binding.RocketHeadlineBinding
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.game.rocket.RocketLevel
import com.lanlatix.weparty.module.game.rocket.effect.HeadlineOpListener
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import rocket.RocketUpgradeNotify
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import java.io.File
import kotlin.math.max

class RocketHeadlineView constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    companion object

    val binding = RocketHeadlineBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Latest notify bound; startCountdown does nothing while it is null, so attaching before any
     * bind shows no countdown.
     */
    private var notifyData: RocketUpgradeNotify? = null

    var headlineOpListener: HeadlineOpListener? = null

    private var keepTime: Long = 10 * 1000L
    private var countdown: Long = 0
    /**
     * One shared Runnable instance, so removeCallbacks can cancel exactly the pending tick.
     */
    private val countdownRunnable = Runnable { onCountdownTick() }

    fun setKeepTime(keepTime: Long) {
        this.keepTime = keepTime
    }

    /**
     * Each tick subtracts one second instead of reading the clock again, so the shown value can
     * drift slightly behind real time.
     */
    private fun onCountdownTick() {
        countdown -= 1
        updateCountdownText()
        scheduleTick()
    }

    private fun stopCountdown() {
        removeCallbacks(countdownRunnable)
    }

    private fun updateCountdownText() {
        // While detached the view changes nothing; onAttachedToWindow calls startCountdown, which
        // refreshes the text from the timestamp.
        if (!isAttachedToWindow()) return
        // A value of zero still shows "0"; only a negative value, meaning the window has already
        // passed, hides the text.
        if (countdown >= 0L) {
            binding.tvCountdown.setVisible()
            binding.tvCountdown.text = max(0L, countdown).toString()
        } else {
            binding.tvCountdown.setGone()
        }
    }

    private fun startCountdown() {
        val notifyData = notifyData ?: return
        // Remaining whole seconds of an 11 second window counted from the notify timestamp
        countdown = (11000L - max(0L, System.currentTimeMillis() - notifyData.timestamp)) / 1000L
        // Example: 3500 ms after the timestamp gives (11000 - 3500) / 1000 = 7; a timestamp in the
        // future counts as 0 ms elapsed and gives 11; 12000 ms gives 0, and anything later gives a
        // negative value, which hides the text.
        updateCountdownText()
        scheduleTick()
    }

    private fun scheduleTick() {
        // At zero no further tick is posted and the text is hidden, so the "0" set just before in
        // the same tick is never left on screen.
        if (countdown <= 0) {
            if (isAttachedToWindow()) {
                binding.tvCountdown.setGone()
            }
            return
        }
        // Cancelling first keeps at most one pending tick, because bindNotify and
        // onAttachedToWindow can both start the countdown.
        removeCallbacks(countdownRunnable)
        postDelayed(countdownRunnable, 1000L)
    }

    fun loadBackground(level: Int, source: String?) {
        // A non-empty source is taken as a local file path; null or empty falls back to the level
        // asset URL.
        if (!source.isNullOrEmpty()) {
            binding.svgaBg.setFile(File(source))
        } else {
            val rocketLevel = RocketLevel.fromLevel(level)
            binding.svgaBg.setUrl(RocketAssets.getRocketHeadlineUrl(rocketLevel))
        }
    }

    fun bindNotify(rocketUpgradeNotify: RocketUpgradeNotify) {
        notifyData = rocketUpgradeNotify
        loadBackground(rocketUpgradeNotify.level, rocketUpgradeNotify.source)
        binding.titleTv.text = ResourceHelper.getString(R.string.game_rocket_headline_title, rocketUpgradeNotify.roomId)
        binding.avatarIv.setImageUrl(rocketUpgradeNotify.picUrl)
        binding.descTv.text = ResourceHelper.getString(R.string.game_rocket_headline_tip)
        // The listener is told about the click before navigation, and it is told even when there
        // is no top activity to navigate from.
        binding.btnGo.setOnClickListener {
            headlineOpListener?.onHeadlineBtnClick()
            val activity = AppUtil.getTopActivity() ?: return@setOnClickListener
            val roomInfo = EnterRoomInfo(rocketUpgradeNotify.roomId, JoinRoomFrom.ROCKET_HEADLINE.from, level = rocketUpgradeNotify.level)
            Router.build(activity, "/room")
                .putExtra("extra_enter_room_info", roomInfo)
                .navigate()
        }
        startCountdown()
    }

    /**
     * Starting again here counts the time the view spent detached, because the value comes from
     * the notify timestamp.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startCountdown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCountdown()
    }

    /**
     * Also cancels any pending tick so nothing runs after the banner is dropped.
     */
    fun release() {
        binding.svgaBg.OooOooo(true)
        stopCountdown()
    }
}

/*
 * Shows a full-screen, bottom-anchored dialog with a seconds countdown, then opens the room for
 * clubRoomId and closes itself. initViews resets the tick counter, draws the first tip and starts
 * a self-rescheduling one-second runnable that rewrites the tip on each tick. A separate 3000 ms
 * post does the navigation and the dismissal, independent of the tick count. onStart reapplies the
 * window attributes each time the dialog starts, and onStop removes the tick runnable. clubRoomId
 * has to be set before the delayed post fires.
 */
package com.lanlatix.weparty.brilelio

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.ext.isAlive
import com.lanlatix.frame.ext.safeSetSpan
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.postDelayed
import com.lanlatix.frame.util.removeCallbacks
import com.lanlatix.weparty.brilelio.databinding.DialogEnterClubroomBinding
import com.lanlatix.weparty.room.data.EnterRoomInfo
import com.lanlatix.weparty.room.data.JoinRoomFrom
import java.util.Locale
import kotlin.math.max

/**
 *
 * @Desc 进入俱乐部房间
 */
class EnterClubRoomDialog : BaseDialogFragment(R.layout.dialog_enter_clubroom) {
    companion object {
        // 进房倒计时(秒)
        private const val ENTER_CLUB_DELAY = 3L
    }

    /**
     * Zero means no room; gotoGuardingRoom then returns without navigating. It is filled from the
     * arguments through Router.inject in onCreate.
     */
    var clubRoomId: Long = 0L

    private val binding by viewBinding(DialogEnterClubroomBinding::bind)

    /**
     * Number of ticks already shown. The remaining seconds are ENTER_CLUB_DELAY minus this value,
     * clamped at zero.
     */
    private var startDelayTime = 0L

    /**
     * Each run redraws the tip and posts itself again 1000 ms later, so ticking continues until
     * removeCallbacks runs in onStop.
     */
    private val delayTimerRunnable = Runnable {
        updateDelayTime()
        startDelayTimer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setStyle and before the views exist, so clubRoomId is already set when
        // the countdown starts.
        Router.inject(this)
        setStyle(STYLE_NO_TITLE, com.lanlatix.weparty.R.style.FullScreenDialogTheme)
    }

    override fun onStart() {
        super.onStart()
        resetDialogAttributes()
    }

    override fun onStop() {
        super.onStop()
        stopDelayTimer()
    }

    private fun gotoGuardingRoom() {
        if (clubRoomId == 0L) return
        val activity = activity ?: return
        val navigator = Router.build(activity, "/room")
        navigator.putExtra("extra_enter_room_info", EnterRoomInfo(clubRoomId, JoinRoomFrom.GUARD_TREASURE_DIALOG.from))
        navigator.navigate()
    }

    private fun resetDialogAttributes() {
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.dimAmount = 0.7f
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.attributes = layoutParams
        dialog.setCanceledOnTouchOutside(false)
    }

    private fun startDelayTimer() {
        postDelayed(delayTimerRunnable, 1000)
    }

    private fun stopDelayTimer() {
        removeCallbacks(delayTimerRunnable)
    }

    private fun updateDelayTime() {
        if (!isAlive()) return
        // The remaining value is read before the increment. Successive ticks therefore show 03,
        // 02, 01 and 00, and any later tick stays at 00.
        val remain = max(0L, ENTER_CLUB_DELAY - startDelayTime)
        startDelayTime++
        val remainString = String.format(Locale.ENGLISH, "%02d", remain)
        val tips = ResourceUtil.getString(R.string.guard_treasure_join_room_tips, remainString)
        val builder = SpannableStringBuilder(tips)
        // The number is located in the formatted text so that only it is colored. If it is not
        // found, the tip is shown uncolored.
        val index = tips.indexOf(remainString)
        if (index >= 0) {
            builder.safeSetSpan(ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFDB4A)), index,
                index + remainString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tips.text = builder
    }

    override fun initViews() {
        super.initViews()
        startDelayTime = 0L
        updateDelayTime()
        startDelayTimer()
        // Navigation waits a fixed 3000 ms on its own post rather than waiting for the countdown
        // to reach zero.
        postDelayed({
            gotoGuardingRoom()
            dismiss()
        }, 3000)
    }
}

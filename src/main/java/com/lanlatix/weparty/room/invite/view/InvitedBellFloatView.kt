/*
 * Shows an invite headline as a floating window strip across the top of the screen for about ten
 * seconds. onCreate binds the headline data to an InvitedBellHeadlineLayout, builds the countdown
 * timer and then runs slideIn. slideIn's animation chain starts the timer once the strip is in
 * place and removes the window after the strip slides out. onDestroy cancels both the timer and
 * the animations.
 */
package com.lanlatix.weparty.room.invite.view

import android.graphics.PixelFormat
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.frame.util.ScreenUtil.isLandscape
import com.lanlatix.frame.util.ScreenUtil.screenWidth
import com.lanlatix.weparty.room.invite.manager.HeadlineVisibility
import floatdata.BaseFloatData
import invitebell.InvitedBellFloatData
import java.util.concurrent.TimeUnit
import viewext.dp

class InvitedBellFloatView(private val headlineFloatData: BaseFloatData) : BaseFloatView(headlineFloatData) {

    private val headlineView by lazy { InvitedBellHeadlineLayout(context) }

    private var countDownTimer: CountDownTimer? = null

    override fun getWindowLayoutParams(): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        params.width = layoutParamWidth
        params.height = layoutParamHeight
        params.format = PixelFormat.TRANSLUCENT
        // Not focusable and not touch-modal, so touches outside the strip go to the windows below
        // it, and key input stays with the window underneath.
        params.flags =
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        params.gravity = Gravity.START or Gravity.TOP

        // 设置初始位置
        params.x = 0
        params.y = 32.dp

        return params
    }

    /**
     * 创建倒计时（不启动），每秒更新 UI
     */
    fun startCountdown() {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(10_000L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                // toSeconds truncates, so 9,400 ms left shows 9, and coerceAtLeast keeps the text
                // from going negative.
                headlineView.setCountdownText(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).coerceAtLeast(0L).toString())
            }

            override fun onFinish() {
            }
        }
    }

    // 从屏幕一侧滑入，停留 10 秒后滑出并移除
    fun slideIn() {
        // On a 1080 px wide portrait screen, the strip starts at +1080, past the right edge, and
        // leaves at -1080, past the left edge; landscape swaps the two sides.
        val startX: Float = screenWidth().toFloat() * if (isLandscape()) -1 else 1
        translationX = startX
        animate().translationX(0f)
            .setDuration(300L)
            .withEndAction {
                countDownTimer?.start()
                // A 10-second animation that changes no property serves as the hold time while the
                // countdown runs.
                animate().setDuration(10_000L)
                    .withEndAction {
                        animate()
                            .translationX(-startX)
                            .setDuration(300L)
                            .withEndAction {
                                countDownTimer?.cancel()
                                selfRemove("")
                            }
                            .start()
                    }
                    .start()
            }.start()
    }

    override fun onCreate() {
        super.onCreate()
        setContentView(headlineView)
        (headlineFloatData as? InvitedBellFloatData)?.headline?.let { headlineData ->
            visibility = if (HeadlineVisibility.shouldShow()) View.VISIBLE else View.GONE
            headlineView.bind(headlineData)
            // The timer must exist before slideIn runs, because slideIn's end action starts it;
            // otherwise the null-safe start does nothing and no countdown appears.
            startCountdown()
            slideIn()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        // Cancelling keeps the pending end actions from running, so selfRemove is not reached
        // after destruction.
        animate().cancel()
    }

    private val layoutParamHeight: Int
        get() = 98.dp

    private val layoutParamWidth: Int
        get() = screenWidth()
}

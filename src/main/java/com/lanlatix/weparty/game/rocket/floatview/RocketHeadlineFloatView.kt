/*
 * Shows a rocket headline in its own floating window. The window is full screen width, 98 dp tall,
 * 32 dp from the top and not focusable. On create it binds the headline, slides it in from the
 * screen edge, holds for 10 s, slides it out and then calls hide. Each resume asks
 * RocketManagerApi whether the headline should still be shown; if not, it cancels the animation
 * and hides at once. onDestroy cancels the animation so no end action runs afterwards.
 */
package com.lanlatix.weparty.game.rocket.floatview

import android.app.Activity
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseFloatView
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.game.rocket.manager.RocketManagerApi
import com.lanlatix.weparty.game.rocket.view.RocketHeadlineView
import viewext.DimenUtil

class RocketHeadlineFloatView(
    private val data: RocketHeadlineFloatData
) : BaseFloatView(data) {

    private val screenWidth by lazy { ScreenUtil.getScreenWidth() }

    private val rocketHeadlineView by lazy { RocketHeadlineView(context).apply { keepTime = 10000 } }

    /**
     * Unlike the lazy screenWidth, this reads the screen width on every access.
     */
    private val layoutParamWidth: Int
        get() = ScreenUtil.getScreenWidth()

    private val layoutParamHeight: Int
        get() = DimenUtil.dpToPx(98)

    /**
     * This is re-evaluated on each read, so onCreate and onResume can get different answers.
     */
    private val show: Boolean
        get() = RocketManagerApi.needShowHeadline(data.headline)

    override fun onResume() {
        super.onResume()
        if (show) {
            setVisibility(VISIBLE)
        } else {
            setVisibility(GONE)
            // Cancelling drops the pending end actions, so the later hide in the slide-out chain
            // does not also run.
            animate().cancel()
            hide("")
        }
    }

    override fun onCreate() {
        super.onCreate()
        val offset = if (ScreenUtil.isRtl()) -screenWidth.toFloat() else screenWidth.toFloat()
        setContentView(rocketHeadlineView)
        // The view is placed off-screen before it becomes visible, so it never appears at its
        // final position first.
        translationX = offset
        setVisibility(if (show) VISIBLE else GONE)
        bindData()
        animate()
            .translationX(0f)
            .setDuration(300L)
            .withEndAction {
                animate()
                    .setDuration(10000L)
                    .withEndAction {
                        animate()
                            .translationX(-offset)
                            .setDuration(300L)
                            .withEndAction {
                                // The window is hidden only after it has fully slid out.
                                hide("")
                            }
                            .start()
                    }
                    .start()
            }
            .start()
    }

    override fun onDestroy() {
        super.onDestroy()
        animate().cancel()
    }

    fun bindData() {
        rocketHeadlineView.bindNotification(data.headline)
    }

    override fun getWindowLayoutParams(): WindowManager.LayoutParams {
        return WindowManager.LayoutParams().apply {
            width = layoutParamWidth
            height = layoutParamHeight
            format = PixelFormat.TRANSLUCENT
            //FLAG_NOT_FOCUSABLE
            flags = (flags or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)

            gravity = Gravity.START or Gravity.TOP
            x = 0
            y = DimenUtil.dpToPx(32)
        }
    }
}

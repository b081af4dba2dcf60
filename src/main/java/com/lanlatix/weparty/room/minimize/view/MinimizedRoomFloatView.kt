/*
 * Shows a minimized room as a draggable floating bubble. It is anchored near the bottom-right
 * corner, its avatar shows the room cover, and that avatar spins nonstop while the bubble is
 * shown. onCreate inflates the layout and builds the rotation animator without starting it, so
 * show and hide only work on the spin after onCreate has run. Taps on the close icon are passed to
 * whatever listener was last set through setOnCloseClick.
 */
package com.lanlatix.weparty.room.minimize.view

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.lanlatix.weparty.commonui.widget.floatview.view.BaseDragFloatView
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.room.sdk.service.getRoomService
import databinding.MinimizedRoomBinding
import floatdata.BaseFloatData

class MinimizedRoomFloatView(baseFloatData: BaseFloatData) : BaseDragFloatView(baseFloatData) {

    private var binding: MinimizedRoomBinding? = null

    private var rotationAnimator: ObjectAnimator? = null

    private var closeListener: (() -> Unit)? = null

    /**
     * The right edge sits 20dp from the screen's right edge, for example screen width minus 75dp
     * minus 20dp.
     */
    override val layoutParamX: Int? get() {
        return ScreenUtil.getScreenWidth() - layoutParamWidth - ScreenUtil.dp2px(20f)
    }

    /**
     * The bubble's bottom edge sits 71dp above the screen's bottom edge.
     */
    override val layoutParamY: Int? get() {
        return ScreenUtil.getScreenHeight() - layoutParamHeight - ScreenUtil.dp2px(71f)
    }

    override val layoutParamWidth: Int get() {
        return ScreenUtil.dp2px(75f)
    }

    override val layoutParamHeight: Int get() {
        return ScreenUtil.dp2px(72f)
    }

    /**
     * Only the close icon is reported as clickable, and the result is null until onCreate has set
     * the binding.
     */
    override fun getClickableViews(): List<View>? {
        return binding?.ivClose?.let { listOf(it) }
    }

    override fun onCreate() {
        super.onCreate()
        MinimizedRoomBinding.inflate(LayoutInflater.from(context)).apply {
            this@MinimizedRoomFloatView.binding = this
            root.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setContentView(root)
            // closeListener is read at click time, so a listener set after onCreate still receives
            // the click.
            ivClose.setOnClickListener {
                closeListener?.invoke()
            }

            // 设置房间cover 和 头像旋转
            getRoomService().roomInfo?.let { roomInfo ->
                ivAvatar.setImageUrl(roomInfo.roomCoverUrl)
            }

            // One 0 to 360 degree turn takes 4 seconds at constant speed and repeats forever; show
            // starts it.
            rotationAnimator = ObjectAnimator.ofFloat(ivAvatar, "rotation", 0f, 360f).apply {
                duration = 4000L
                interpolator = LinearInterpolator()
                repeatCount = ObjectAnimator.INFINITE
            }
        }
    }

    fun show() {
        visibility = View.VISIBLE
        rotationAnimator?.apply {
            // Cancelling first makes a repeated show restart the spin instead of relying on start
            // alone.
            cancel()
            start()
        }
    }

    fun hide() {
        // GONE also drops the bubble from layout, and the infinite animator is cancelled so it
        // does not run while hidden.
        visibility = View.GONE
        rotationAnimator?.apply {
            cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The infinite animator would otherwise keep running after the view is destroyed.
        rotationAnimator?.cancel()
    }

    override fun shouldSnapToEdge(): Boolean = false

    fun setOnCloseClick(listener: (() -> Unit)?) {
        closeListener = listener
    }
}

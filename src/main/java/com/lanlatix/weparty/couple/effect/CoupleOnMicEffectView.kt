/*
 * Plays a heart animation over the seat of each user in a request, as an effect renderer that a
 * host adds to and removes from a parent layout. `play` accepts only CoupleEffectData and passes
 * it to `startHeartAnimation`. That method builds one heart ImageView and one sequential animator
 * per uid, placed relative to the touch-event view, then runs all of them in parallel in a single
 * AnimatorSet kept in `animatorSet`. `heartViews` holds the views of the current run and is shared
 * by the start path, the listener and `stop`. The callback's `onComplete` is reported at most once
 * per run: on end, on cancel, or at once when some uid has no seat.
 */
package com.lanlatix.weparty.couple.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.lanlatix.frame.effect.view.EffectRenderer as EffectPlayer
import com.lanlatix.frame.util.dp2px
import com.lanlatix.frame.util.getLocation
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.couple.export.R
import app.effect.base.BaseEffect as EffectRequest
import app.effect.listener.PlayListener
import effectcallback.EffectCallback
import coupleeffect.CoupleEffectData

class CoupleOnMicEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    /**
     * Holds the combined set of the latest run so that `stop` can cancel it.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Filled while a run is built and emptied by `clearHeartViews`.
     */
    private val heartViews = mutableListOf<View>()

    override fun play(request: EffectRequest<out EffectPlayer>?, callback: PlayListener?) {
        request ?: return
        // Any request that is not a CoupleEffectData reports error 100 and stops; `?: Unit` keeps the
        // expression Unit when there is no callback.
        val data = request as? CoupleEffectData ?: return callback?.onError(100) ?: Unit
        startHeartAnimation(data, callback)
    }

    override fun stop() {
        // Cancelling a running set fires the listener, which clears the views and reports
        // completion.
        animatorSet?.cancel()
        clearHeartViews()
    }

    override fun pause() {}

    override var isVisibility: Boolean
        get() = visibility == View.VISIBLE
        set(visible) {
            // GONE rather than INVISIBLE, so a hidden effect takes no layout space.
            this.visibility = if (visible) View.VISIBLE else View.GONE
        }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    // 开始麦位爱心特效播放
    private fun startHeartAnimation(
        result: CoupleEffectData,
        callback: PlayListener?,
    ) {
        // The width is both the heart's square size and the centring offset: half of it is
        // subtracted from each coordinate.
        val avatarWidth = result.width
        val avatarWidthHalf = avatarWidth / 2

        val drawableRes = when (result.type) {
            CoupleType.Couple -> R.drawable.couple_love_mic_heart_ic
            CoupleType.Friend -> R.drawable.couple_friend_mic_heart_ic
        }

        // 获取父布局的位置
        val parentLocation = result.getTouchEventView.invoke()

        // 创建多个 ImageView 并设置动画
        val userViewPairs = mutableListOf<AnimatorSet>()

        result.uids.forEach {
            // 获取头像的位置和大小
            val childView = result.findSeatView(it) ?: return@forEach

            val childLocation = childView.getLocation()

            // Example: child at (300, 500), parent at (0, 100), width 80 gives targetX 260 and
            // targetY 360 plus 5dp converted to pixels.
            val targetX = childLocation[0] - parentLocation[0] - avatarWidthHalf
            val targetY = childLocation[1] - parentLocation[1] - avatarWidthHalf + dp2px(5f)

            val imageView = AppCompatImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_XY
                setImageResource(drawableRes)
                x = targetX.toFloat()
                y = targetY.toFloat()
            }
            heartViews.add(imageView)

            // Each heart pops from 0 to 1.1 in 150 ms, settles to 1.0 in 150 ms, holds at full
            // alpha for 2500 ms, then shrinks to 0 over the default animator duration.
            val scaleUp = ObjectAnimator.ofPropertyValuesHolder(
                imageView,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1.1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1.1f)
            ).apply {
                duration = 150
            }

            val scaleBack = ObjectAnimator.ofPropertyValuesHolder(
                imageView,
                PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1.0f)
            ).apply {
                duration = 150
            }

            val fadeOut = ObjectAnimator.ofPropertyValuesHolder(
                imageView,
                PropertyValuesHolder.ofFloat("alpha", 1f, 1f) // 保持透明度
            ).apply {
                duration = 2500  // 持续时间
            }

            val scaleDown = ObjectAnimator.ofPropertyValuesHolder(
                imageView,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
            )

            val animatorSet = AnimatorSet().apply {
                playSequentially(scaleUp, scaleBack, fadeOut, scaleDown)
            }
            userViewPairs.add(animatorSet)
        }

        // If any seat was missing, nothing is added and completion is reported at once. For
        // example, 3 uids with only 2 seats found gives 2 < 3.
        if (heartViews.size < result.uids.size) {
            heartViews.clear()
            callback?.onComplete()
            return
        }

        // Views are attached only after every seat has resolved, each sized width × width.
        heartViews.forEach { addView(it, LayoutParams(avatarWidth, avatarWidth)) }

        // 将所有 ImageView 动画组合在一起
        val builder = AnimatorSet()
        animatorSet = builder
        var tempBuilder: AnimatorSet.Builder? = null
        // The first set goes to `play` and the rest are joined with `with`, so all hearts animate
        // at the same time.
        userViewPairs.forEachIndexed { index, set ->
            if (index == 0) {
                tempBuilder = builder.play(set)
            } else {
                tempBuilder?.with(set)
            }
        }
        animatorSet?.apply {
            addListener(object : AnimatorListenerAdapter() {
                // Guards against reporting twice, because cancelling a running set fires
                // `onAnimationCancel` and then `onAnimationEnd`.
                private var completed = false

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    heartViews.forEach {
                        it.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    clearHeartViews()
                    if (!completed) {
                        completed = true
                        callback?.onComplete()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    clearHeartViews()
                    if (!completed) {
                        completed = true
                        callback?.onComplete()
                    }
                }
            })
            start()
        }
    }

    private fun clearHeartViews() {
        // Removal is posted to the view's queue, so it runs after the current animator callback
        // returns. The list is emptied right away, so a new run starts from an empty list.
        heartViews.forEach { post { removeView(it) } }
        heartViews.clear()
    }
}

/*
 * Plays a two-stage gift animation once the gift image at the entity's path has downloaded. One
 * image pops in at the sender's view, shrinks slightly, then flies to the entity's window location
 * while growing. When that flight ends, playFlyingGifts sends one copy from that point to each
 * view returned by endViews, and all the copies run together. The animatorSet field holds
 * whichever stage is running, so stop cancels the current stage. PlayListener hears about failures
 * and completion.
 */
package com.lanlatix.weparty.module.gift.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import app.effect.base.BaseEffect
import app.effect.listener.PlayListener
import app.image.listener.BitmapConsumer
import com.lanlatix.frame.effect.view.EffectRenderer
import com.lanlatix.frame.image.imageService
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.util.getCenterInWindow

class CommonGiftEffectView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), EffectRenderer {

    /**
     * Points to the single-flight set until FlyAnimationListener starts the multi-flight, which
     * replaces it. A later stop therefore cancels the stage that is actually running.
     */
    private var animatorSet: AnimatorSet? = null

    override fun addToParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) {
        parent.addView(this, layoutParams)
    }

    override var isVisibility: Boolean
        get() = visibility == View.VISIBLE
        set(visibility) {
            setVisibility(if (visibility) VISIBLE else GONE)
        }

    /**
     * Does nothing, so a paused effect keeps animating.
     */
    override fun pause() {
    }

    /**
     * Reports error 100 when the effect is not a CommonGiftEffectEntity, and 201 when the download
     * is cancelled or fails. The downloaded bitmap itself is not used: each NetworkImageView loads
     * entity.path again by URL. A successful download is only what triggers playSingleGift.
     */
    override fun play(effect: BaseEffect<out EffectRenderer>?, listener: PlayListener?) {
        val entity = effect as? CommonGiftEffectEntity ?: run {
            // the effect is not a common gift effect
            listener?.onError(100)
            return
        }
        imageService.downloadImage(entity.path, object : BitmapConsumer {
            override fun onCancel() {
                super.onCancel()
                // the gift image could not be loaded
                listener?.onError(201)
            }

            override fun onFailure() {
                super.onFailure()
                // the gift image could not be loaded
                listener?.onError(201)
            }

            override fun onNewResult(result: Bitmap) {
                super.onNewResult(result)
                playSingleGift(entity, listener)
            }
        })
    }

    /**
     * 飞屏
     */
    private fun playSingleGift(effectEntity: CommonGiftEffectEntity, listener: PlayListener?) {
        // Starts GONE and is made visible by FlyAnimationListener.onAnimationStart, so it does not
        // show before the first animation begins.
        val imageView = NetworkImageView(context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            visibility = View.GONE
            setImageUrl(effectEntity.path)
        }
        val giftWrapByCenter = effectEntity.giftImgSizePx
        addView(imageView, LayoutParams(giftWrapByCenter, giftWrapByCenter))
        val view = effectEntity.startView(effectEntity.fromUid)
        val centerLocation = effectEntity.windowCenterLocation()
        val startLocation = getCenterInWindow(view)
        val endLoc = effectEntity.windowLocation()
        // Positions are measured from the point windowCenterLocation returns, and subtracting half
        // the image size centres the image on the target. For example, with sender centre (300,
        // 900), reference point (540, 960) and a size of 120, the start is (300-540-60,
        // 900-960-60) = (-300, -120).
        val defStartX: Int = startLocation[0] - centerLocation[0] - effectEntity.giftImgSizePx / 2
        val defStartY: Int = startLocation[1] - centerLocation[1] - effectEntity.giftImgSizePx / 2
        val endX: Int = endLoc[0] - centerLocation[0] - effectEntity.giftImgSizePx / 2
        val endY: Int = endLoc[1] - centerLocation[1] - effectEntity.giftImgSizePx / 2
        val jumpScaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
        val jumpScaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        // The timeline runs a 400 ms pop from 0 to 1, a 240 ms shrink to 0.7, then an 800 ms
        // flight that grows from 0.7 to 2, for 1440 ms in total. Each phase starts at the scale
        // where the previous one ended, so the size never jumps.
        val jumpAnim = ObjectAnimator.ofPropertyValuesHolder(imageView, jumpScaleX, jumpScaleY)
        jumpAnim.duration = 400
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.7f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.7f)
        val scaleAnim = ObjectAnimator.ofPropertyValuesHolder(imageView, scaleX, scaleY)
        scaleAnim.duration = 240
        // Placed at the sender before starting, so the pop and the shrink happen there and not at
        // the layout's top-left corner.
        imageView.x = defStartX.toFloat()
        imageView.y = defStartY.toFloat()
        val moveXValues = PropertyValuesHolder.ofFloat("x", defStartX.toFloat(), endX.toFloat())
        val moveYValues = PropertyValuesHolder.ofFloat("y", defStartY.toFloat(), endY.toFloat())
        val scaleValues2X = PropertyValuesHolder.ofFloat("scaleX", 0.7f, 2f)
        val scaleValues2Y = PropertyValuesHolder.ofFloat("scaleY", 0.7f, 2f)
        val moveAnim = ObjectAnimator.ofPropertyValuesHolder(
            imageView,
            moveXValues,
            moveYValues,
            scaleValues2X,
            scaleValues2Y
        )
        moveAnim.duration = 800
        moveAnim.interpolator = AccelerateDecelerateInterpolator()
        animatorSet = AnimatorSet()
        // The two before() calls chain the animations strictly one after another: jump, then
        // scale, then move.
        animatorSet!!.play(jumpAnim).before(scaleAnim)
        animatorSet!!.play(scaleAnim).before(moveAnim)
        // endX and endY are handed over so the second stage starts exactly where this flight
        // stops, at scale 2.
        animatorSet!!.addListener(
            FlyAnimationListener(
                imageView,
                this,
                effectEntity,
                centerLocation,
                listener,
                endX,
                endY
            )
        )
        animatorSet!!.start()
    }

    /**
     * 多人礼物效果
     * @param effectEntity 礼物效果实体
     */
    private fun playFlyingGifts(
        effectEntity: CommonGiftEffectEntity,
        centerLocation: IntArray,
        endLoc: IntArray,
        listener: PlayListener?
    ) {
        // Builds one set per view from endViews. The images start at endLoc and fly to that view's
        // centre, using the same centring offset as playSingleGift.
        val animatorSets = ArrayList<AnimatorSet>()
        var currentSet: AnimatorSet.Builder? = null
        val endViews = effectEntity.endViews(effectEntity.toUidSet)
        for (view in endViews) {
            val imageView = NetworkImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_XY
                setImageUrl(effectEntity.path)
            }
            val giftWrapByCenter = effectEntity.giftImgSizePx
            addView(imageView, LayoutParams(giftWrapByCenter, giftWrapByCenter))
            val startLocation = getCenterInWindow(view)
            val defStartX: Int =
                startLocation[0] - centerLocation[0] - effectEntity.giftImgSizePx / 2
            val defStartY: Int =
                startLocation[1] - centerLocation[1] - effectEntity.giftImgSizePx / 2
            // Each copy mirrors the single flight in reverse: 800 ms shrinking from 2 to 0.7 while
            // moving, 240 ms back up to 1, then 400 ms down to 0. It begins at the size the single
            // image ended at.
            val scaleValues2X = PropertyValuesHolder.ofFloat("scaleX", 2f, 0.7f)
            val scaleValues2Y = PropertyValuesHolder.ofFloat("scaleY", 2f, 0.7f)
            val moveXValues =
                PropertyValuesHolder.ofFloat("x", endLoc[0].toFloat(), defStartX.toFloat())
            val moveYValues =
                PropertyValuesHolder.ofFloat("y", endLoc[1].toFloat(), defStartY.toFloat())
            val moveAnim = ObjectAnimator.ofPropertyValuesHolder(
                imageView,
                moveXValues,
                moveYValues,
                scaleValues2X,
                scaleValues2Y
            )
            moveAnim.duration = 800
            moveAnim.interpolator = AccelerateDecelerateInterpolator()
            val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1f)
            val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.7f, 1f)
            val scaleAnim = ObjectAnimator.ofPropertyValuesHolder(imageView, scaleX, scaleY)
            scaleAnim.duration = 240
            val dieScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f)
            val dieScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
            val dieAnim = ObjectAnimator.ofPropertyValuesHolder(imageView, dieScaleX, dieScaleY)
            dieAnim.duration = 400

            val animatorSet =
                AnimatorSet().apply { // 动画效果具体配置
                    play(moveAnim).before(scaleAnim)
                    play(scaleAnim).before(dieAnim)
                    // Shows the copy when its own set starts and removes it when that set ends, so
                    // each copy cleans up independently.
                    addListener(InnerGiftVisibilityListener(imageView, this@CommonGiftEffectView))
                }
            animatorSets.add(animatorSet)
        }

        animatorSet = AnimatorSet() // 动画配置类实例  多个动画效果组合到一起同时执行
        // The first child becomes the play() builder, and every later child is tied to it with
        // with(). All recipients therefore start at the same moment instead of one after another.
        for (i in animatorSets.indices) {
            if (i == 0) {
                currentSet = animatorSet!!.play(animatorSets[i]) // 第一个动画
            } else {
                currentSet?.with(animatorSets[i]) // 后一个和前一个同时执行
            }
        }
        // Only this outer set reports completion, so the listener hears once for all recipients,
        // not once per copy.
        animatorSet!!.addListener(CompletionListener(listener))
        animatorSet!!.start()
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun setMute(mute: Boolean) {
        super.setMute(mute)
    }

    /**
     * Cancelling an Animator calls onAnimationCancel and then onAnimationEnd on its listeners. The
     * cancelled flags below rely on that order.
     */
    override fun stop() {
        animatorSet?.cancel()
    }

    private class InnerGiftVisibilityListener(
        private val innerGiftView: NetworkImageView,
        private val view: CommonGiftEffectView
    ) : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            innerGiftView.visibility = View.VISIBLE
        }

        /**
         * The removal is posted so the child list changes after this animation callback returns,
         * not inside it.
         */
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            innerGiftView.visibility = View.GONE
            view.post {
                view.removeView(innerGiftView)
            }
        }
    }

    private class FlyAnimationListener(
        private val imageView: NetworkImageView,
        private val view: CommonGiftEffectView,
        private val effectEntity: CommonGiftEffectEntity,
        private val centerLocation: IntArray,
        private val listener: PlayListener?,
        private val endX: Int,
        private val endY: Int
    ) : AnimatorListenerAdapter() {
        /**
         * Set on cancel so the onAnimationEnd that follows skips the second stage.
         */
        private var cancelled = false

        override fun onAnimationStart(animation: Animator) {
            imageView.visibility = View.VISIBLE
        }

        /**
         * The image is removed on both normal end and cancel. Only a normal end goes on to the
         * multi-flight, which owns the completion report from then on.
         */
        override fun onAnimationEnd(animation: Animator) {
            view.post {
                view.removeView(imageView)
            }
            if (cancelled) return
            // 等动画结束之后执行下一个动画
            view.playFlyingGifts(
                effectEntity,
                centerLocation,
                intArrayOf(endX, endY),
                listener
            )
        }

        /**
         * A cancelled single flight counts as complete, because the multi-flight that would report
         * it never starts.
         */
        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
            listener?.onComplete()
        }
    }

    private class CompletionListener(
        private val listener: PlayListener?
    ) : AnimatorListenerAdapter() {
        private var cancelled = false

        /**
         * Guarded so a cancel, which also ends the set, reports completion once and not twice.
         */
        override fun onAnimationEnd(animation: Animator) {
            if (!cancelled) listener?.onComplete()
        }

        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
            listener?.onComplete()
        }
    }
}

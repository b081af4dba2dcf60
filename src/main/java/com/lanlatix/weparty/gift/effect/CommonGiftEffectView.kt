/*
 * Plays a two-stage gift flight animation as an effect renderer. play accepts only an OwnerInfo
 * request and waits for its image to load before starting. In the first stage one gift image pops
 * up over the target view, then grows as it flies to the end position. If that stage ends without
 * being cancelled, FlyToTargetListener starts the second stage, where one copy per child view of
 * the owner flies from that end point to its child and shrinks away, all at once. The animatorSet
 * field holds the stage started last, so stop cancels whichever stage is running.
 */
package com.lanlatix.weparty.gift.effect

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

import com.lanlatix.frame.commonui.fresco.NetworkImageView
import com.lanlatix.frame.effect.view.EffectRenderer as EffectPlayer
import com.lanlatix.frame.util.ViewHitUtil

import imageloader.BitmapLoadListener
import imageloader.BitmapLoader

import app.effect.base.BaseEffect as EffectRequest
import app.effect.listener.PlayListener
import effectcallback.EffectCallback
import owner.OwnerInfo

/**
 * 普通礼物飞行动画view
 */
class CommonGiftEffectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    /**
     * Replaced when the second stage starts, so stop and its cancel reach the running stage.
     */
    private var animatorSet: AnimatorSet? = null

    override fun setVisibility(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun isVisibility(): Boolean = visibility == View.VISIBLE

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun play(request: EffectRequest<out EffectPlayer>?, callback: PlayListener?) {
        // A null request returns without calling the callback.
        request ?: return
        val ownerInfo = request as? OwnerInfo
        if (ownerInfo == null) {
            // A request that is not an OwnerInfo reports error 100, and nothing is played.
            callback?.onError(100)
            return
        }
        // The loaded bitmap itself is unused; each gift view is given the same URL through
        // NetworkImageView.
        BitmapLoader.instance.load(ownerInfo.imageUrl, object : BitmapLoadListener {
            override fun onSuccess(bitmap: Bitmap) {
                super.onSuccess(bitmap)
                playToSingleTargetFrom(ownerInfo, callback)
            }

            override fun onFailure() {
                super.onFailure()
                // On a failed load, error 201 is reported, and no view is added.
                callback?.onError(201)
            }
        })
    }

    override fun stop() {
        animatorSet?.cancel()
    }

    override fun pause() {
        // do nothing
    }

    override fun setMute(mute: Boolean) {
        super.setMute(mute)
    }

    /**
     * Coordinates are in this view's frame, with the start position as origin, and are offset by
     * half the image size so the image is centred on each point.
     */
    private fun playToSingleTargetFrom(ownerInfo: OwnerInfo,
                                       callback: EffectCallback?) {
        val giftView = NetworkImageView(context)
        giftView.scaleType = ImageView.ScaleType.FIT_XY
        // Kept hidden until the set starts, so it never shows at full size before scaling up from
        // 0.
        giftView.visibility = View.GONE
        giftView.setImageUrl(ownerInfo.imageUrl)
        addView(giftView, LayoutParams(ownerInfo.imageSize, ownerInfo.imageSize))

        val targetView = ownerInfo.targetViewProvider.invoke(ownerInfo.target)
        val sp = ownerInfo.startPositionProvider.invoke()
        val targetLocation = ViewHitUtil.getLocation(targetView)
        val ep = ownerInfo.endPositionProvider.invoke()
        val imageSizeHalf = ownerInfo.imageSize / 2
        // Example: target at (300, 500), start at (100, 200), imageSize 80 gives tX 160 and tY
        // 260; an end at (400, 800) then gives eX 260 and eY 560.
        val tX = targetLocation[0] - sp[0] - imageSizeHalf
        val tY = targetLocation[1] - sp[1] - imageSizeHalf
        val eX = ep[0] - sp[0] - imageSizeHalf
        val eY = ep[1] - sp[1] - imageSizeHalf

        val animator0 = ObjectAnimator.ofPropertyValuesHolder(
            giftView,
            PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
            PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        )
        animator0.duration = 400

        val animator1 = ObjectAnimator.ofPropertyValuesHolder(
            giftView,
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0.7f),
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0.7f)
        )
        animator1.duration = 240

        // Placed over the target before any animator runs, because the first two animators change
        // only scale.
        giftView.x = tX.toFloat()
        giftView.y = tY.toFloat()
        val animator2 = ObjectAnimator.ofPropertyValuesHolder(
            giftView,
            PropertyValuesHolder.ofFloat("x", tX.toFloat(), eX.toFloat()),
            PropertyValuesHolder.ofFloat("y", tY.toFloat(), eY.toFloat()),
            PropertyValuesHolder.ofFloat("scaleX", 0.7f, 2f),
            PropertyValuesHolder.ofFloat("scaleY", 0.7f, 2f)
        )
        animator2.duration = 800
        animator2.interpolator = AccelerateDecelerateInterpolator()

        val animatorSet = AnimatorSet()
        this.animatorSet = animatorSet
        // The three animators run in sequence: a 400 ms pop-in, a 240 ms shrink to 0.7, then an
        // 800 ms flight to 2x, 1440 ms in all.
        animatorSet.play(animator0).before(animator1)
        animatorSet.play(animator1).before(animator2)
        animatorSet.addListener(FlyToTargetListener(giftView, this, ownerInfo, sp, callback, eX, eY))
        animatorSet.start()
    }

    private fun playToMultipleTargetsFrom(
        ownerInfo: OwnerInfo,
        referencePosition: IntArray,
        startPosition: IntArray,
        callback: EffectCallback?,
    ) {
        // referencePosition is the first stage's origin and startPosition its end point (eX, eY),
        // so each copy starts where the single image stopped, at the same 2x scale.
        val targetViews = ownerInfo.childViewsProvider(ownerInfo.owner)
        val animatorList = ArrayList<AnimatorSet>(targetViews.size)
        targetViews.forEach { targetView ->
            val innerGiftView = NetworkImageView(context)
            innerGiftView.scaleType = ImageView.ScaleType.FIT_XY
            innerGiftView.setImageUrl(ownerInfo.imageUrl)
            addView(innerGiftView, LayoutParams(ownerInfo.imageSize, ownerInfo.imageSize))

            val targetLocation = ViewHitUtil.getLocation(targetView)
            val imageSizeHalf = ownerInfo.imageSize / 2
            val tX = targetLocation[0] - referencePosition[0] - imageSizeHalf
            val tY = targetLocation[1] - referencePosition[1] - imageSizeHalf

            val animator1 = ObjectAnimator.ofPropertyValuesHolder(
                innerGiftView,
                PropertyValuesHolder.ofFloat("x", startPosition[0].toFloat(), tX.toFloat()),
                PropertyValuesHolder.ofFloat("y", startPosition[1].toFloat(), tY.toFloat()),
                PropertyValuesHolder.ofFloat("scaleX", 2f, 0.7f),
                PropertyValuesHolder.ofFloat("scaleY", 2f, 0.7f)
            )
            animator1.duration = 800
            animator1.interpolator = AccelerateDecelerateInterpolator()

            val animator2 = ObjectAnimator.ofPropertyValuesHolder(
                innerGiftView,
                PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0.7f, 1f)
            )
            animator2.duration = 240

            val animator3 = ObjectAnimator.ofPropertyValuesHolder(
                innerGiftView,
                PropertyValuesHolder.ofFloat("scaleX", 1f, 0f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 0f)
            )
            animator3.duration = 400

            val innerGiftSet = AnimatorSet()
            innerGiftSet.play(animator1).before(animator2)
            innerGiftSet.play(animator2).before(animator3)
            innerGiftSet.addListener(InnerGiftListener(innerGiftView, this))
            animatorList.add(innerGiftSet)
        }

        val animatorSet = AnimatorSet()
        this.animatorSet = animatorSet
        var builder: AnimatorSet.Builder? = null
        // Every set after the first is joined with with(), so all copies fly together.
        for (i in animatorList.indices) {
            if (i == 0) {
                builder = animatorSet.play(animatorList[i])
            } else {
                builder?.with(animatorList[i])
            }
        }
        // This set reports completion for the whole effect, whether it ends or is cancelled.
        animatorSet.addListener(CompletionListener(callback))
        animatorSet.start()
    }

    /**
     * Guards against a double report: cancelling an Android animator calls onAnimationCancel and
     * then onAnimationEnd, and the flag drops the second call.
     */
    private class CompletionListener(val callback: EffectCallback?) : AnimatorListenerAdapter() {
        private var completed = false

        override fun onAnimationEnd(animation: Animator) {
            if (completed) return
            completed = true
            callback?.onComplete()
        }

        override fun onAnimationCancel(animation: Animator) {
            if (completed) return
            completed = true
            callback?.onComplete()
        }
    }

    private class InnerGiftListener(val innerGiftView: NetworkImageView, val giftEffectView: CommonGiftEffectView) : AnimatorListenerAdapter() {

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            innerGiftView.visibility = View.GONE
            // Removal is posted so the copy leaves the hierarchy after this animation callback
            // returns.
            giftEffectView.post {
                removeInnerView(giftEffectView, innerGiftView)
            }
        }

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            innerGiftView.visibility = View.VISIBLE
        }

        companion object {
            private fun removeInnerView(
                giftEffectView: CommonGiftEffectView,
                innerGiftView: NetworkImageView
            ) {
                giftEffectView.removeView(innerGiftView)
            }
        }

    }

    private class FlyToTargetListener(
        val giftView: NetworkImageView,
        val giftEffectView: CommonGiftEffectView,
        val ownerInfo: OwnerInfo,
        val startPosition: IntArray,
        val callback: EffectCallback?,
        val eX: Int,
        val eY: Int,
    ) : AnimatorListenerAdapter() {

        private var cancelled = false

        override fun onAnimationEnd(animation: Animator) {
            // The first-stage view is removed on every end, including after a cancel.
            giftEffectView.post {
                removeGiftView(giftEffectView, giftView)
            }
            // A cancelled first stage never starts the second stage.
            if (cancelled) return
            giftEffectView.playToMultipleTargetsFrom(ownerInfo, startPosition, intArrayOf(eX, eY), callback)
        }

        override fun onAnimationCancel(animation: Animator) {
            // Completion is reported here because a cancelled first stage means the second stage,
            // and its CompletionListener, never run.
            cancelled = true
            callback?.onComplete()
        }

        override fun onAnimationStart(animation: Animator) {
            // Shown only once the set starts, matching the hidden state set when the view was
            // created.
            giftView.visibility = View.VISIBLE
        }

        companion object {
            private fun removeGiftView(giftEffectView: CommonGiftEffectView, giftView: NetworkImageView) {
                giftEffectView.removeView(giftView)
            }
        }
    }
}

/*
 * A FrameLayout that plays an enter effect made of an optional user banner and an SVGA or MP4
 * animation in an EffectView pinned to the bottom. play() takes an EnterEffectRequest and goes one
 * of two ways. In banner-only mode the banner slides in, holds and slides out. Otherwise the
 * effect plays, and if a banner is shown it animates in at once; SequenceCallback holds back the
 * result until the banner's leave animation ends. Either way the result goes first to the
 * request's own callback and then to the given listener. stop() hides the banner and cancels every
 * running animation.
 */
package com.lanlatix.weparty.effect

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.frame.effect.view.EffectRenderer as EffectPlayer
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.entereffect.export.R
import com.lanlatix.weparty.view.UserEnterBannerView
import effectcallback.EffectCallback
import app.effect.base.BaseEffect as EffectRequest
import app.effect.listener.PlayListener
import entereffect.EnterEffectRequest
import mp4effect.Mp4EffectRequest
import svgaeffect.SvgaEffectRequest

/**
 * 轿车效果View
 */
class CarEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectPlayer {

    companion object {
        private const val TAG = "CarEffectView"
    }

    /**
     * Created at construction in practice, since init adds this view to the layout.
     */
    private val effectView: EffectView by lazy {
        EffectView(context)
    }

    private val enterBannerView: UserEnterBannerView by lazy {
        UserEnterBannerView(context)
    }

    /**
     * Assigned only inside the posted block in play(), so stop() cancels only the sets whose post
     * has already run.
     */
    private var enterAnimatorSet: AnimatorSet? = null
    private var leaveAnimatorSet: AnimatorSet? = null

    /**
     * Read once on first use and then reused for every later play().
     */
    private val screenWidth: Int by lazy {
        ScreenUtil.getScreenWidth()
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun isVisibility(): Boolean = visibility == View.VISIBLE

    override fun pause() {
        effectView.pause()
    }

    @Suppress("LongMethod")
    override fun play(effectRequest: EffectRequest<out EffectPlayer>?, callback: PlayListener?) {
        // A null request returns silently and no callback fires.
        effectRequest ?: return
        val request = effectRequest as? EnterEffectRequest
        if (request == null) {
            // Any request that is not an EnterEffectRequest reports error code 100 to the listener
            // only.
            callback?.onError(100)
            return
        }

        val isShowMessage = request.isShowBanner()
        if (isShowMessage) {
            enterBannerView.showEnterBanner(request.getBannerInfo(), ResourceUtil.getString(R.string.enter_effect_enter))
        }

        // Off-screen offset for the banner; its sign flips under RTL so both slides mirror. For
        // example, with a width of 1080 in LTR the banner enters from +1080 and leaves toward
        // -1080.
        val toRightDist: Float = if (ScreenUtil.isRtl()) {
            -screenWidth.toFloat()
        } else {
            screenWidth.toFloat()
        }

        // The effect runs unless the request is banner-only and the banner is shown, so a
        // banner-only request without a banner still plays the effect.
        if (!request.isOnlyBanner() || !isShowMessage) {
            // 使用默认动画方式
            var forwardingCallback: EffectCallback = ForwardingCallback(request, callback)
            if (isShowMessage) {
                // A positive scroll time selects slide plus fade; otherwise the banner only fades.
                val hasScrollAction = request.getBannerInfo().getScrollTime() > 0
                val enterSet = AnimatorSet()
                val leaveSet = AnimatorSet()

                // This cast holds because init added the banner to this FrameLayout.
                val layoutParams = enterBannerView.layoutParams as LayoutParams
                layoutParams.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                layoutParams.topMargin = request.getTopMargin()
                enterBannerView.layoutParams = layoutParams
                enterBannerView.visibility = View.VISIBLE
                enterBannerView.alpha = 0f

                // Deferred until the banner has been laid out. leaveSet is filled here but handed
                // to SequenceCallback below as the same object, so it holds its animators once
                // this block has run.
                enterBannerView.post {
                    val inAnimator = ObjectAnimator.ofFloat(enterBannerView, "translationX", toRightDist, 0f).setDuration(200)
                    val showAnimator =  ObjectAnimator.ofFloat(enterBannerView, "alpha", 0f, 1f).setDuration(200)
                    val outAnimator = ObjectAnimator.ofFloat(enterBannerView, "translationX", 0f, -toRightDist).setDuration(200)
                    val hideAnimator = ObjectAnimator.ofFloat(enterBannerView, "alpha", 1f, 0f).setDuration(200)
                    enterAnimatorSet = enterSet
                    leaveAnimatorSet = leaveSet
                    if (hasScrollAction) {
                        enterSet.playTogether(inAnimator, showAnimator)
                        leaveSet.playTogether(outAnimator, hideAnimator)
                    } else {
                        // Clears any offset left by an earlier slide-out, so the fade happens in
                        // place.
                        enterBannerView.translationX = 0f
                        enterSet.playTogether(showAnimator)
                        leaveSet.playTogether(hideAnimator)
                    }
                    enterSet.start()
                }
                // Makes the effect's completion or error wait for the banner's leave animation.
                forwardingCallback = SequenceCallback(leaveSet, request, callback)
            }
            // Reset before every new effect, since this view is reused across plays.
            effectView.reset()
            val url = request.getPath()
            // A path that ends in neither .svga nor .mp4 plays nothing and fires no callback.
            if (url.endsWith(".svga")) {
                effectView.playEffect(
                    SvgaEffectRequest(
                        url = url,
                        pathType = PathType.FILE,
                        scaleType = ImageView.ScaleType.CENTER_CROP,
                        callback = forwardingCallback
                    )
                )
            } else if (url.endsWith(".mp4")) {
                effectView.playEffect(
                    Mp4EffectRequest(
                        url = url,
                        play =  request.isPlay(),
                        height = -2,
                        callback = forwardingCallback
                    )
                )
            }
        } else {
            // 只展示进场横幅：滑入、停留、滑出
            enterBannerView.visibility = View.VISIBLE
            enterBannerView.alpha = 1f
            val layoutParams = enterBannerView.layoutParams as LayoutParams
            layoutParams.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            layoutParams.topMargin = request.getTopMargin()
            enterBannerView.layoutParams = layoutParams
            // Starts the banner off-screen at the offset computed above.
            enterBannerView.translationX = toRightDist

            enterBannerView.animate().translationX(0f).setDuration(200).withEndAction {
                // An animation that changes no property, used as a 3000 ms hold between the slide
                // in and the slide out.
                enterBannerView.animate().setDuration(3000).withEndAction {
                    enterBannerView.animate().translationX(-toRightDist).setDuration(200).withEndAction {
                        // Hidden before the callbacks run, so a listener that starts the next
                        // effect sees the banner gone.
                        enterBannerView.visibility = View.GONE
                        request.getCallback()?.onComplete()
                        callback?.onComplete()
                    }.start()
                }.start()
            }.start()
        }
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun setVisibility(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The banner is hidden first. Cancelling a leave set that already has an end listener still
     * fires onAnimationEnd, which forwards its result.
     */
    override fun stop() {
        enterBannerView.visibility = View.GONE
        effectView.stop()
        enterBannerView.animate().cancel()
        enterAnimatorSet?.cancel()
        leaveAnimatorSet?.cancel()
    }

    /**
     * Runs the banner's leave animation and forwards the effect's result only after that animation
     * ends.
     */
    private class SequenceCallback(
        private val animatorSet: AnimatorSet,
        private val request: EnterEffectRequest,
        private val callback: EffectCallback?,
    ) : EffectCallback {
        override fun onComplete() {
            // A new listener is added on every call, and each one forwards once when the set ends.
            animatorSet.addListener(
                AnimationEndListener(
                    request,
                    callback
                )
            )
            animatorSet.start()
        }

        override fun onError(errorCode: Int) {
            animatorSet.addListener(
                AnimationErrorListener(
                    request,
                    errorCode,
                    callback
                )
            )
            animatorSet.start()
        }
    }

    /**
     * Forwards success to the request's callback and then to the listener.
     */
    private class AnimationEndListener(
        private val request: EnterEffectRequest,
        private val callback: EffectCallback?,
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            request.getCallback()?.onComplete()
            callback?.onComplete()
        }
    }

    /**
     * Like AnimationEndListener, but passes on the error code captured when the effect failed.
     */
    private class AnimationErrorListener(
        private val request: EnterEffectRequest,
        private val errorCode: Int,
        private val callback: EffectCallback?,
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            request.getCallback()?.onError(errorCode)
            callback?.onError(errorCode)
        }
    }

    /**
     * Passes the result on at once, used when no banner animation has to finish first.
     */
    private class ForwardingCallback(
        private val request: EnterEffectRequest,
        private val callback: EffectCallback?,
    ) : EffectCallback {
        override fun onComplete() {
            request.getCallback()?.onComplete()
            callback?.onComplete()
        }

        override fun onError(errorCode: Int) {
            request.getCallback()?.onError(errorCode)
            callback?.onError(errorCode)
        }
    }

    /**
     * The banner is added first, so the effect view is drawn above it. The effect view has a fixed
     * height of 667 dp and is held to the bottom by the gravity set below.
     */
    init {
        enterBannerView.alpha = 0f
        addView(enterBannerView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        addView(effectView, LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(667f))
        val layoutParams = effectView.layoutParams as LayoutParams
        layoutParams.gravity = Gravity.BOTTOM
        effectView.layoutParams = layoutParams
    }
}

/*
 * Plays a car entry effect made of a sliding user or couple banner, optional customized-user and
 * family overlays, and an SVGA, MP4 or TC animation run by an embedded EffectView. play() first
 * binds the banner, then takes one of two paths. When the effect is enabled, only the banner
 * slides in, waits and slides out. Otherwise it builds the overlays and picks one PlayListener,
 * which the animation entity calls when it ends. The nested callbacks run the banner's leave
 * AnimatorSet before passing the result to the loader's listener and the caller's listener. stop()
 * hides every overlay and cancels the banner animations kept in enterAnimatorSet and
 * leaveAnimatorSet.
 */
package com.lanlatix.weparty.module.entereffect.effect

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
import androidx.annotation.Keep
import app.effect.car.CarEffectLoader
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.frame.effect.view.EffectRenderer
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.effect.EffectAnimType
import com.lanlatix.weparty.module.entereffect.data.CarBannerType
import com.lanlatix.weparty.module.entereffect.view.CarCustomizedUserView
import com.lanlatix.weparty.module.entereffect.view.CoupleEnterBannerView
import com.lanlatix.weparty.module.entereffect.view.FamilyEnterView
import com.lanlatix.weparty.module.entereffect.view.UserEnterBannerView
import com.lanlatix.weparty.module.family.view.fromUserFamilyInfo
import com.tencent.qgame.animplayer.util.ScaleType
import app.common.lazyNone
import effect.TCEffectEntity
import app.effect.base.BaseEffect
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import kotlin.jvm.internal.Ref
import app.effect.listener.PlayListener
import app.roomuser.FamilyEnterConfig
import effect.svga.SVGAEffectEntity as SvgaEffectEntity
import app.effect.video.VideoEffectEntity

/**
 * 汽车进场动画Effect
 * */
@Keep
class CarEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), EffectRenderer {

    /**
     * Hosts the animation entity. init adds it 667dp tall and pinned to the bottom.
     */
    private val effectView by lazyNone { EffectView(context) }
    /**
     * The banner views are created lazily, but init adds them at once, so they exist for the life
     * of this view.
     */
    private val enterBannerView by lazyNone { UserEnterBannerView(context) }
    private val cpEnterBannerView by lazyNone { CoupleEnterBannerView(context) }
    private val carCustomizedUserView by lazyNone { CarCustomizedUserView(context) }
    /**
     * Screen size is read once, on first access, and then cached.
     */
    private val screenWidth by lazyNone { ScreenUtil.getScreenWidth() }
    private val screenHeight by lazyNone { ScreenUtil.getScreenHeight() }
    /**
     * Same 667dp as the effectView height set in init. play() uses it to turn bottomMarginRatio
     * into pixels.
     */
    private val effectViewHeight by lazyNone { ScreenUtil.dpToPx(667f) }
    /**
     * Gap between the screen bottom and the customized user view when no bottomMarginRatio is
     * given.
     */
    private val defaultCustomizedUserViewMarginBottom by lazyNone { ScreenUtil.dpToPx(50f) }
    /**
     * Keep the most recent banner sets so stop() can cancel them. They are assigned inside a
     * posted runnable, so they stay null until that runnable runs.
     */
    private var enterAnimatorSet: AnimatorSet? = null
    private var leaveAnimatorSet: AnimatorSet? = null

    /**
     *  家族进场提醒
     */
    private val familyEnterView by lazyNone { FamilyEnterView(context) }

    // 将view的中心移动到(x, y)
    private fun moveViewCenterTo(view: View, x: Int, y: Int) {
        // Subtracts half the measured size, so the view must already be laid out. For example,
        // width 200 and x 540 give left edge 440. That is why it is only called from inside post.
        val offsetX = x - (view.width / 2)
        val offsetY = y - (view.height / 2)
        // A zero-length property animation moves the view on the next animation frame instead of
        // changing its layout params.
        view.animate().x(offsetX.toFloat()).y(offsetY.toFloat()).setDuration(0).start()
    }

    /**
     * Both banners start fully transparent until play() shows one. effectView is added after them,
     * so a FrameLayout draws it above the banners.
     */
    init {
        enterBannerView.alpha = 0f
        addView(
            enterBannerView,
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        cpEnterBannerView.alpha = 0f
        addView(
            cpEnterBannerView,
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        addView(
            effectView,
            LayoutParams.MATCH_PARENT,
            ScreenUtil.dpToPx(667f)
        )
        (effectView.layoutParams as LayoutParams).apply {
            // Anchors the 667dp animation area to the bottom edge of this view.
            gravity = Gravity.BOTTOM
        }.run {
            effectView.layoutParams = this
        }
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    /**
     * INVISIBLE and GONE both count as not visible.
     */
    override fun isVisibility(): Boolean {
        return visibility == VISIBLE
    }

    /**
     * Only the animation entity is paused. Banner and overlay animations keep running.
     */
    override fun pause() {
        effectView.pause()
    }

    override fun play(effect: BaseEffect<out EffectRenderer>, listener: PlayListener?) {
        // Any effect that is not a CarEffectLoader is reported with error code 100 and nothing is
        // shown.
        val carEffect = effect as? CarEffectLoader ?: run {
            listener?.onError(100)
            return
        }

        // The banner content is bound before either path runs, so both paths show the same text.
        // Other banner types bind nothing.
        when (carEffect.bannerType) {
            CarBannerType.Normal -> {
                enterBannerView.showBanner(
                    carEffect.userEnterAttr,
                    ResourceHelper.getString(R.string.enter_effect_enter)
                )
            }
            CarBannerType.CP -> {
                cpEnterBannerView.bind(carEffect.userEnterAttr)
            }
            else -> {
                // ignore
            }
        }
        // On a special ROM the direction flips. With a screen width of 1080, the normal case
        // starts the banner at +1080 (off the right edge), slides it to 0 and leaves toward -1080.
        // The special ROM starts at -1080 and leaves toward +1080.
        val bannerEdgeOffset = if (ScreenUtil.isSpecialRom()) -screenWidth else screenWidth
        // The enabled path plays no animation file. It runs only the banner sequence and returns.
        if (carEffect.enabled) {
            // 暂时不播放动效
            when (carEffect.bannerType) {
                CarBannerType.CP -> {
                    cpEnterBannerView.visibility = VISIBLE
                    cpEnterBannerView.alpha = 1f
                    (cpEnterBannerView.layoutParams as LayoutParams).apply {
                        gravity = Gravity.CENTER_VERTICAL or Gravity.START
                        topMargin = carEffect.index
                    }.run {
                        cpEnterBannerView.layoutParams = this
                    }
                    // The start offset is set before animate(), so the banner begins off screen
                    // instead of jumping.
                    cpEnterBannerView.translationX = bannerEdgeOffset.toFloat()
                    cpEnterBannerView
                        .animate()
                        .translationX(0f)
                        .setDuration(200L)
                        .withEndAction {
                            // This middle step animates no property. It only holds the banner in
                            // place for 3000ms, so the whole sequence takes about 3400ms.
                            cpEnterBannerView
                                .animate()
                                .setDuration(3000L)
                                .withEndAction {
                                    cpEnterBannerView
                                        .animate()
                                        .translationX(-bannerEdgeOffset.toFloat())
                                        .setDuration(200L)
                                        .withEndAction {
                                            // Completion is reported to both listeners only after
                                            // the slide-out finishes.
                                            cpEnterBannerView.visibility = GONE
                                            carEffect.playListener?.onComplete()
                                            listener?.onComplete()
                                        }
                                        .start()
                                }
                                .start()
                        }
                        .start()
                }
                CarBannerType.Normal -> {
                    enterBannerView.visibility = VISIBLE
                    enterBannerView.alpha = 1f
                    (enterBannerView.layoutParams as LayoutParams).apply {
                        gravity = Gravity.CENTER_VERTICAL or Gravity.START
                        topMargin = carEffect.index
                    }.run {
                        enterBannerView.layoutParams = this
                    }
                    enterBannerView.translationX = bannerEdgeOffset.toFloat()
                    enterBannerView
                        .animate()
                        .translationX(0f)
                        .setDuration(200L)
                        .withEndAction {
                            // Same slide-in, hold and slide-out timing as the CP branch, applied
                            // to the normal banner.
                            enterBannerView
                                .animate()
                                .setDuration(3000L)
                                .withEndAction {
                                    enterBannerView
                                        .animate()
                                        .translationX(-bannerEdgeOffset.toFloat())
                                        .setDuration(200L)
                                        .withEndAction {
                                            enterBannerView.visibility = GONE
                                            carEffect.playListener?.onComplete()
                                            listener?.onComplete()
                                        }
                                        .start()
                                }
                                .start()
                        }
                        .start()
                }
                else -> {
                    // Other banner types hide both banners and return from play() here.
                    cpEnterBannerView.setGone()
                    enterBannerView.setGone()
                }
            }
            return
        }

        // 一下代码播放动效
        val realAnimPath = carEffect.path
        // Default listener, used when no overlay or banner step below replaces it. It passes
        // results straight through to both listeners.
        var playListener: PlayListener? = ChainedPlaybackCallback(carEffect, listener)
        // Shared with CarPlaybackCallback. It is set to true, inside the posted block, when the
        // customized view has no duration of its own and must fade when the effect ends.
        val customizedUserViewEndWithEffect = Ref.BooleanRef()
        carEffect.goodsConfig?.carCustomizedConfig?.let { customizedConfig ->
            val enterTs = customizedConfig.enterTs
            val duration = customizedConfig.duration
            val startMarginRatio = customizedConfig.startMarginRatio
            val bottomMarginRatio = customizedConfig.bottomMarginRatio
            // The view is kept visible but transparent so it is still measured, which lets the
            // posted block read its height.
            carCustomizedUserView.alpha = 0f
            carCustomizedUserView.setVisible()
            // Adding a child that already has a parent throws, so the view is added only on the
            // first play and reused afterwards.
            if (carCustomizedUserView.parent == null) {
                addView(carCustomizedUserView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            }
            carCustomizedUserView.bind(customizedConfig, carEffect.userEnterAttr)

            // Effect播放完，汽车定制化动效消失
            if (duration == null) {
                playListener = object : PlayListener {
                    override fun onComplete() {
                        carCustomizedUserView
                            .animate()
                            .alpha(0f)
                            .setDuration(500L)
                            .setStartDelay(0)
                            .withEndAction {
                                carCustomizedUserView.setGone()
                                carEffect.playListener?.onComplete()
                                listener?.onComplete()
                            }
                            .start()
                    }

                    override fun onError(code: Int) {
                        carCustomizedUserView
                            .animate()
                            .alpha(0f)
                            .setDuration(500L)
                            .setStartDelay(3000L)
                            .withEndAction {
                                carCustomizedUserView.setGone()
                                carEffect.playListener?.onComplete()
                                listener?.onComplete()
                            }
                            .start()
                    }

                }
            }
            // Runs after layout so that height is the measured value.
            carCustomizedUserView.post {
                val viewHeight = carCustomizedUserView.height
                val defaultCenterX = screenWidth / 2
                // Example: screenHeight 2340, a 50dp margin of 150px and viewHeight 120 give
                // centerY 2340 - 150 - 60 = 2130, with centerX 540 on a 1080-wide screen.
                val defaultCenterY = screenHeight - defaultCustomizedUserViewMarginBottom - (viewHeight / 2)

                // startMarginRatio is a fraction of screen width; for example, 0.3 on 1080 gives
                // 324. bottomMarginRatio is a fraction of the 667dp area, measured up from the
                // screen bottom: 0.5 of 2001px on a 2340 screen gives a center at 2340 - 1000 =
                // 1340.
                val animCenterX = startMarginRatio?.let { screenWidth * it }?.toInt() ?: defaultCenterX
                val animCenterY =
                    bottomMarginRatio?.let { screenHeight - (effectViewHeight * it).toInt() } ?: defaultCenterY

                moveViewCenterTo(carCustomizedUserView, animCenterX, animCenterY)
                // With a duration, the view runs on its own timer: it fades in after enterTs,
                // stays for duration ms, then fades out. This does not depend on when the effect
                // ends.
                if (duration != null) {
                    carCustomizedUserView.animate().alpha(1f).setDuration(500L).setStartDelay(enterTs).withEndAction {
                        carCustomizedUserView.setVisible()
                        carCustomizedUserView.animate().alpha(0f).setDuration(500L)
                            .setStartDelay(duration)
                            .withEndAction {
                                carCustomizedUserView.setGone()
                            }.start()
                    }.start()
                } else {
                    // Marks the view for CarPlaybackCallback to fade when the effect ends.
                    customizedUserViewEndWithEffect.element = true
                    carCustomizedUserView.animate().alpha(1f).setDuration(500L).setStartDelay(enterTs).start()
                }
            }
        }

        // The family overlay needs both family info and hasFamilyEnter().
        val userFamilyInfo = carEffect.userEnterAttr.userFamilyInfo
        if (userFamilyInfo != null && carEffect.userEnterAttr.hasFamilyEnter()) {
            // A missing config falls back to a default FamilyEnterConfig, which supplies enterTs.
            val familyEnterConfig = carEffect.userEnterAttr.familyEnterConfig ?: FamilyEnterConfig()
            val enterTs = familyEnterConfig.enterTs
            // Starts transparent but visible, like the customized view, and fades in later.
            familyEnterView.alpha = 0f
            familyEnterView.setVisible()
            val familyInfo = userFamilyInfo.fromUserFamilyInfo()
            val roomUserInfo = carEffect.userEnterAttr.roomUserInfo
            familyEnterView.bind(familyInfo, roomUserInfo?.userInfo, familyEnterConfig)
            if (familyEnterView.parent == null) {
                // Added once, full width and pinned to the bottom, and then reused.
                addView(familyEnterView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                (familyEnterView.layoutParams as LayoutParams).apply {
                    gravity = Gravity.BOTTOM
                }.run {
                    // 设置布局参数
                    familyEnterView.layoutParams = this
                }
            }

            // 播放结束监听
            playListener = object : PlayListener {
                // This listener replaces whichever listener the customized step set. It fades the
                // family view, then reports completion.
                override fun onComplete() {
                    familyEnterView
                        .animate()
                        .alpha(0f)
                        .setDuration(500L)
                        .setStartDelay(0)
                        .withEndAction {
                            familyEnterView.setGone()
                            carEffect.playListener?.onComplete()
                            listener?.onComplete()
                        }
                        .start()
                }

                // On error the family view stays for 3000ms before fading, and onComplete is still
                // what both listeners receive.
                override fun onError(code: Int) {
                    familyEnterView
                        .animate()
                        .alpha(0f)
                        .setDuration(500L)
                        .setStartDelay(3000L)
                        .withEndAction {
                            familyEnterView.setGone()
                            carEffect.playListener?.onComplete()
                            listener?.onComplete()
                        }
                        .start()
                }

            }

            // 播放开始
            familyEnterView.post {
                // Fades in after enterTs ms, counted from the posted run.
                familyEnterView
                    .animate()
                    .alpha(1f)
                    .setDuration(500L)
                    .setStartDelay(enterTs)
                    .start()
            }
        } else {
            // Hides a family view left over from an earlier play.
            familyEnterView.setGone()
        }

        // Each banner branch below assigns playListener again. The last value assigned before the
        // entity is built is the one the effect calls.
        when (carEffect.bannerType) {
            CarBannerType.Normal -> {
                carEffect.userEnterAttr.markEnterShown()
                // The sets exist now so the callback can hold leaveSet, but they are only filled
                // and started in the posted block.
                val enterSet = AnimatorSet()
                val leaveSet = AnimatorSet()
                (enterBannerView.layoutParams as LayoutParams).apply {
                    gravity = Gravity.CENTER_VERTICAL or Gravity.START
                    topMargin = carEffect.index
                }.run {
                    enterBannerView.layoutParams = this
                }
                enterBannerView.visibility = VISIBLE
                // Alpha is reset so the banner stays hidden until the posted enter animation fades
                // it in.
                enterBannerView.alpha = 0f
                enterBannerView.post {
                    // The enter pair slides in and fades in together over 200ms. The leave pair
                    // mirrors it toward the opposite edge.
                    val animator1 = ObjectAnimator.ofFloat(
                        enterBannerView,
                        "translationX",
                        bannerEdgeOffset.toFloat(),
                        0f
                    ).setDuration(200)
                    val animator2 = ObjectAnimator.ofFloat(enterBannerView, "alpha", 0f, 1f)
                        .setDuration(200)
                    val animator3 = ObjectAnimator.ofFloat(
                        enterBannerView,
                        "translationX",
                        0f,
                        -bannerEdgeOffset.toFloat()
                    ).setDuration(200)
                    val animator4 = ObjectAnimator.ofFloat(enterBannerView, "alpha", 1f, 0f)
                        .setDuration(200)
                    // Stored so stop() can cancel the sets while they run.
                    enterAnimatorSet = enterSet
                    leaveAnimatorSet = leaveSet
                    enterSet.playTogether(animator1, animator2)
                    leaveSet.playTogether(animator3, animator4)
                    enterSet.start()
                }
                // Replaces any family or customized listener. When the leave animation ends,
                // CarCompleteListener hides both overlays.
                playListener = CarPlaybackCallback(leaveSet, customizedUserViewEndWithEffect, this, carEffect, listener)
            }
            CarBannerType.CP -> {
                // Same enter and leave pairs as the normal banner, applied to the couple banner.
                val enterSet = AnimatorSet()
                val leaveSet = AnimatorSet()
                (cpEnterBannerView.layoutParams as LayoutParams).apply {
                    gravity = Gravity.CENTER_VERTICAL or Gravity.START
                    topMargin = carEffect.index
                }.run {
                    cpEnterBannerView.layoutParams = this
                }
                cpEnterBannerView.visibility = VISIBLE
                cpEnterBannerView.alpha = 0f
                cpEnterBannerView.post {
                    val animator1 = ObjectAnimator.ofFloat(
                        cpEnterBannerView,
                        "translationX",
                        bannerEdgeOffset.toFloat(),
                        0f
                    ).setDuration(200)
                    val animator2 = ObjectAnimator.ofFloat(cpEnterBannerView, "alpha", 0f, 1f)
                        .setDuration(200)
                    val animator3 = ObjectAnimator.ofFloat(
                        cpEnterBannerView,
                        "translationX",
                        0f,
                        -bannerEdgeOffset.toFloat()
                    ).setDuration(200)
                    val animator4 = ObjectAnimator.ofFloat(cpEnterBannerView, "alpha", 1f, 0f)
                        .setDuration(200)
                    enterAnimatorSet = enterSet
                    leaveAnimatorSet = leaveSet
                    enterSet.playTogether(animator1, animator2)
                    leaveSet.playTogether(animator3, animator4)
                    enterSet.start()
                }
                // The CP banner uses EnterPlaybackCallback, which leaves the customized and family
                // views alone.
                playListener = EnterPlaybackCallback(leaveSet, carEffect, listener)
            }
            else -> {
                // Without a banner, playListener keeps the value set by the overlay steps or the
                // default chained callback.
                cpEnterBannerView.setGone()
                enterBannerView.setGone()
            }
        }
        // Clears the previous entity before a new one is added.
        effectView.reset()
        when (carEffect.animType) {
            EffectAnimType.SVGA -> {
                // SVGA is loaded from a file path.
                effectView.addEntity(
                    SvgaEffectEntity(
                        realAnimPath,
                        PathType.FILE,
                        carEffect.loop,
                        viewScaleType = carEffect.scaleType,
                        playListener = playListener
                    )
                )
            }
            // An unknown scale type falls back to CENTER_CROP. Video and TC entities are added at
            // priority -2.
            EffectAnimType.MP4 -> {
                effectView.addEntity(
                    VideoEffectEntity(
                        realAnimPath,
                        carEffect.loop,
                        ScaleType.getScaleTypeBy(carEffect.scaleType) ?: ScaleType.CENTER_CROP,
                        carEffect.interruptible,
                        priority = -2,
                        playListener = playListener
                    )
                )
            }
            EffectAnimType.TC -> {
                effectView.addEntity(
                    TCEffectEntity(
                        realAnimPath,
                        carEffect.loop,
                        carEffect.tag,
                        carEffect.interruptible,
                        priority = -2,
                        playListener = playListener
                    )
                )
            }
            else -> {
                // An unsupported anim type completes at once. Nothing is played, and the prepared
                // playListener is not called.
                carEffect.playListener?.onComplete()
                listener?.onComplete()
            }
        }
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    /**
     * false maps to GONE, not INVISIBLE.
     */
    override fun setVisibility(visible: Boolean) {
        this.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Cancelling a ViewPropertyAnimator skips its withEndAction runnables, so cancelled banner
     * chains report nothing. Cancelling a running AnimatorSet still calls onAnimationEnd, so a
     * leaveSet listener can still report.
     */
    override fun stop() {
        enterBannerView.visibility = GONE
        cpEnterBannerView.visibility = GONE
        familyEnterView.visibility = GONE
        effectView.stop()
        carCustomizedUserView.setGone()
        enterBannerView.animate()?.cancel()
        cpEnterBannerView.animate()?.cancel()
        familyEnterView.animate()?.cancel()
        enterAnimatorSet?.cancel()
        leaveAnimatorSet?.cancel()
    }

    /**
     * Used by the CP banner. When the effect ends it slides the banner out, and it passes on the
     * result only when that leave animation ends.
     */
    private class EnterPlaybackCallback(
        private val leaveSet: AnimatorSet,
        private val carEffect: CarEffectLoader,
        private val listener: PlayListener?
    ) : PlayListener {
        override fun onComplete() {
            // The listener is attached before start() so the end of the animation is not missed.
            leaveSet.addListener(EnterCompleteListener(carEffect, listener))
            leaveSet.start()
        }

        override fun onError(code: Int) {
            // The error code is kept and forwarded unchanged once the banner has left.
            leaveSet.addListener(EnterErrorListener(carEffect, code, listener))
            leaveSet.start()
        }

        private class EnterCompleteListener(
            private val carEffect: CarEffectLoader,
            private val innerPlayListener: PlayListener?
        ) : AnimatorListenerAdapter() {
            /**
             * Notifies the loader's own listener before the caller's.
             */
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                carEffect.playListener?.onComplete()
                innerPlayListener?.onComplete()
            }
        }

        private class EnterErrorListener(
            private val carEffect: CarEffectLoader,
            private val code: Int,
            private val innerPlayListener: PlayListener?
        ) : AnimatorListenerAdapter() {
            /**
             * Forwards the same code to both listeners, in the same order as on completion.
             */
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                carEffect.playListener?.onError(code)
                innerPlayListener?.onError(code)
            }
        }
    }

    /**
     * Used by the normal banner. It holds the outer view so it can reach its private overlays. It
     * also fades the customized view when that view was tied to the effect's end.
     */
    private class CarPlaybackCallback(
        private val leaveSet: AnimatorSet,
        private val customizedUserViewEndWithEffect: Ref.BooleanRef,
        private val view: CarEffectView,
        private val carEffect: CarEffectLoader,
        private val listener: PlayListener?
    ) : PlayListener {
        override fun onComplete() {
            leaveSet.addListener(CarCompleteListener(view, carEffect, listener))
            leaveSet.start()
            // True only when the customized config had no duration.
            if (customizedUserViewEndWithEffect.element) {
                view.carCustomizedUserView
                    .animate()
                    .alpha(0f)
                    .setDuration(500L)
                    .setStartDelay(0)
                    .withEndAction {
                        view.carCustomizedUserView.setGone()
                    }
                    .start()
            }
        }

        override fun onError(code: Int) {
            leaveSet.addListener(CarErrorListener(view, carEffect, code, listener))
            leaveSet.start()
            // On error the customized view waits 3000ms before its 500ms fade, while the banner
            // leaves at once.
            if (customizedUserViewEndWithEffect.element) {
                view.carCustomizedUserView
                    .animate()
                    .alpha(0f)
                    .setDuration(500L)
                    .setStartDelay(3000L)
                    .withEndAction {
                        view.carCustomizedUserView.setGone()
                    }
                    .start()
            }
        }

        private class CarCompleteListener(
            private val view: CarEffectView,
            private val carEffect: CarEffectLoader,
            private val innerPlayListener: PlayListener?
        ) : AnimatorListenerAdapter() {
            /**
             * Hides both overlays when the banner has left, whether or not their own fades have
             * finished, and then reports completion.
             */
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                view.carCustomizedUserView.setGone()
                view.familyEnterView.setGone()

                carEffect.playListener?.onComplete()
                innerPlayListener?.onComplete()
            }
        }

        private class CarErrorListener(
            private val view: CarEffectView,
            private val carEffect: CarEffectLoader,
            private val code: Int,
            private val innerPlayListener: PlayListener?
        ) : AnimatorListenerAdapter() {
            /**
             * Same cleanup as on completion, but forwards the error code.
             */
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

            view.carCustomizedUserView.setGone()
            view.familyEnterView.setGone()

            carEffect.playListener?.onError(code)
            innerPlayListener?.onError(code)
            }
        }
    }

    /**
     * Plain fan-out to the loader's listener and then the caller's, with no extra animation.
     */
    private class ChainedPlaybackCallback(
        private val carEffect: CarEffectLoader,
        private val listener: PlayListener?
    ) : PlayListener {

        override fun onComplete() {
            carEffect.playListener?.onComplete()
            listener?.onComplete()
        }

        override fun onError(code: Int) {
            carEffect.playListener?.onError(code)
            listener?.onError(code)
        }
    }

    companion object {
        private const val TAG = "CarEffectView"
    }
}

/*
 * Plays an animated WebP emotion through Fresco inside a NetworkImageView and reports completion,
 * errors or loops to a PlayListener. play validates the config and builds a controller whose
 * listener waits for the final image, then watches frame callbacks for the last frame. Clearing
 * the controller is how both stop and completion release the image. A result that is not an
 * animated drawable completes as soon as it is set.
 */
package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.facebook.fresco.animation.drawable.AnimatedDrawable2 as FrameAnimatedDrawable
import com.facebook.fresco.animation.drawable.BaseAnimationListener
import com.lanlatix.frame.effect.view.EffectRenderer
import com.lanlatix.frame.image.view.NetworkImageView
import androidx.core.net.toUri
import java.io.File
import com.lanlatix.weparty.module.emotion.data.EmotionType
import app.common.lazyNone
import com.facebook.drawee.controller.BaseControllerListener
import app.effect.base.BaseEffect
import com.facebook.imagepipeline.image.ImageInfo
import app.effect.listener.PlayListener
import com.facebook.drawee.backends.pipeline.Fresco

class WebpEmotionEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectRenderer {
    private val networkImageView by lazyNone { NetworkImageView(context) }

    init {
        addView(networkImageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun play(effect: BaseEffect<out EffectRenderer>?, playListener: PlayListener?) {
        // A config of another class and a non-WEBP emotion type both end with error code 100, and
        // nothing is loaded.
        val config = effect as? WebpEmotionEffectConfig ?: run {
            playListener?.onError(100)
            return
        }
        if (config.emotionInfo.type != EmotionType.WEBP.value) {
            playListener?.onError(100)
            return
        }
        // startFrame serves only as a flag here: -1 means keep reporting loops, and any other
        // value stops after the first pass.
        val infiniteLoop = config.startFrame == -1
        val cls = object : BaseControllerListener<ImageInfo>() {
            override fun onFinalImageSet(str: String?, obj: ImageInfo?, animatable: Animatable?) {
                super.onFinalImageSet(str, obj, animatable)
                // A result that is not an AnimatedDrawable2, including a null animatable, has no
                // frames to wait for, so it clears and completes immediately.
                if (animatable !is FrameAnimatedDrawable) {
                    clearAndComplete(playListener)
                    return
                }
                // Read once when the image is set; with 24 frames the check fires at index 23.
                val frameCount = animatable.frameCount
                // watch for the last frame to end or report the loop
                animatable.setAnimationListener(object : BaseAnimationListener() {
                    override fun onAnimationFrame(drawable: FrameAnimatedDrawable, index: Int) {
                        super.onAnimationFrame(drawable, index)
                        if (index == frameCount - 1) {
                            // In loop mode this runs every time playback reaches the last frame,
                            // so the player and the listener hear about each pass.
                            if (infiniteLoop) {
                                config.getPlayer()?.onInfiniteLoop()
                                playListener?.onInfiniteLoop()
                            } else {
                                val animatable = animatable as FrameAnimatedDrawable
                                animatable.stop()
                                clearAndComplete(playListener)
                            }
                        }
                    }
                })
            }

            override fun onFailure(id: String?, throwable: Throwable?) {
                super.onFailure(id, throwable)
                // The controller is dropped before the error is reported, which leaves the view
                // empty.
                networkImageView.setController(null)
                playListener?.onError(100)
            }
        }
        val controller = Fresco.newDraweeControllerBuilder()
            .setUri(File(config.path).toUri())
            .setOldController(networkImageView.controller)
            .setControllerListener(cls)
            .setAutoPlayAnimations(true)
            .build()
        networkImageView.setController(controller)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun addToParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) {
        parent.addView(this, layoutParams)
    }

    override var isVisibility: Boolean
        get() = visibility == View.VISIBLE
        set(visible) {
            visibility = if (visible) View.VISIBLE else View.GONE
        }

    override fun pause() {
    }

    override fun stop() {
        // This path calls no PlayListener method, so a stopped effect reports neither completion
        // nor error.
        networkImageView.setController(null)
    }

    /**
     * Shared by the non-animated and last-frame paths: the controller is released before
     * onComplete, so the next play starts from an empty view.
     */
    private fun clearAndComplete(playListener: PlayListener?) {
        networkImageView.setController(null)
        playListener?.onComplete()
    }
}

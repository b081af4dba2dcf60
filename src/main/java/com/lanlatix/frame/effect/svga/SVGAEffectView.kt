/*
 * Plays an SVGA effect in a view that implements EffectRenderer. play() accepts only an SVGA
 * effect entity and applies its loop count, scale type and mute flag. It then loads the animation
 * from an asset, URL or file, chosen by the entity's path type. Each loader reports failure to the
 * listener as error 101. On its trace callback, the loader calls startWithCallback, which routes
 * start and finish events to the listener.
 */
package com.lanlatix.frame.effect.svga

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.effect.base.BaseEffect
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.frame.effect.view.EffectRenderer
import com.facebook.common.util.UriUtil
import com.opensource.svgaplayer.FillMode
import com.opensource.svgaplayer.WenextSvgaView
import image.DiffItem
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.control.SvgaLogger
import effect.svga.SVGAEffectEntity as SvgaEffectEntity
import app.graphics.IntPair
import app.effect.listener.PlayListener
import app.log.ILogger
import effect.manager.EffectManager
import java.io.File

class SVGAEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WenextSvgaView(context, attrs, defStyleAttr), EffectRenderer {

    /**
     * Auto-play is off because playback is started explicitly from startWithCallback once an
     * animation has loaded.
     */
    init {
        autoPlay = false
        fillMode = FillMode.Clear
    }

    /**
     * Holds the volume saved by the first of a run of muted effects; null means there is nothing
     * to restore.
     */
    private var volumeBeforeMute: Float? = null

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    /**
     * Maps true to VISIBLE and false to GONE, so a hidden view takes no layout space.
     */
    override var isVisibility: Boolean
        get() = visibility == VISIBLE
        set(visibility) {
            this.visibility = if (visibility) VISIBLE else GONE
        }

    override fun pause() {
        logger?.logI(TAG, "pause()")
        OooOo0()
    }

    override fun play(effect: BaseEffect<out EffectRenderer>?, listener: PlayListener?) {
        logger?.logI(TAG, "play, $effect")
        // Anything other than an SVGA effect entity, null included, fails with error 100 and
        // nothing is loaded.
        val entity = effect as? SvgaEffectEntity
        if (entity == null) {
            listener?.onError(100)
            return
        }
        // A non-negative loop is shifted by one, so loop 0 gives loops 1 and loop 2 gives loops 3.
        // A negative loop such as -1 is kept as it is and later reported as an infinite loop.
        loops = if (entity.loop >= 0) {
            entity.loop + 1
        } else {
            entity.loop
        }
        scaleType = entity.scaleType
        // Clears the previous effect's callback so its listener gets no events while the new
        // animation loads; startWithCallback installs the new one.
        callback = null
        // An unmuted entity gets back the volume the view had before a muted effect.
        if (entity.mute) {
            // Only the first consecutive muted effect records the volume; a second one would
            // otherwise store 0.0 and lose the original level.
            if (volumeBeforeMute == null) volumeBeforeMute = volume
            volume = 0.0f
        } else {
            volumeBeforeMute?.let { volume = it }
            volumeBeforeMute = null
        }
        // Path types other than these three load nothing and call no listener method.
        when (entity.pathType) {
            PathType.ASSERT -> {
                setAsset(entity.path, AssetEntitySupplier(entity), object : SvgaLogger {
                    override fun logError(error: String?, throwable: Throwable?) {
                        listener?.onError(101)
                    }

                    override fun logTrace(tag: String?, item: DiffItem?) {
                        startWithCallback(entity.range, listener)
                    }

                })
            }

            PathType.URL -> {
                val uri = UriUtil.parseUriOrNull(entity.path)
                // An unparseable URL fails with error 101 at once, without starting a load.
                if (uri == null) {
                    listener?.onError(101)
                    return
                }
                setUrl(entity.path, UrlEntitySupplier(entity), object : SvgaLogger {
                    override fun logError(error: String?, throwable: Throwable?) {
                        listener?.onError(101)
                    }

                    override fun logTrace(tag: String?, item: DiffItem?) {
                        startWithCallback(entity.range, listener)
                    }

                })
            }

            PathType.FILE -> {
                setFile(File(entity.path), FileEntitySupplier(entity), object : SvgaLogger {
                    override fun logError(error: String?, throwable: Throwable?) {
                        listener?.onError(101)
                    }

                    override fun logTrace(tag: String?, item: DiffItem?) {
                        startWithCallback(entity.range, listener)
                    }

                })
            }

            else -> {}
        }
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun stop() {
        logger?.logI(TAG, "stop()")
        OooOooo(true)
        Oooo00o()
    }

    private fun startWithCallback(hang: IntPair?, listener: PlayListener?) {
        callback = object : SVGACallback {
            override fun onStart() {
                logger?.logI(TAG, "onStart")
                listener?.onPlayStart()
            }

            override fun onPause() {
                logger?.logI(TAG, "onPause")
            }

            override fun onRepeat() {
                logger?.logI(TAG, "onRepeat")
            }

            override fun onFinished() {
                logger?.logI(TAG, "onFinished")
                listener?.onComplete()
            }

            override fun onStep(frame: Int, progress: Double) {
                super.onStep(frame, progress)
            }

        }
        OooOoOO(hang)
        // A loops value of zero or below, which comes from a negative entity loop, is reported to
        // the listener as an infinite loop.
        if (loops <= 0) {
            listener?.onInfiniteLoop()
        }
    }

    /**
     * Read on each access, so while EffectManager has no instance the logger is null and every
     * logI call is skipped.
     */
    override val logger: ILogger?
        get() = EffectManager.requireInstance()?.getEffectInfo()

    override fun setMute(mute: Boolean) {
        super<EffectRenderer>.setMute(mute)
    }

    companion object {
        private const val TAG = "tag_effect_view_svga"
    }

}

/*
 * Plays an emotion effect on an SVGA view, and when seatIndex is non-zero it then shows a result.
 * The result is either a single frame image on that same view or three digit images in a
 * SlotMachineResultView layered above it. play picks the branch from the emotion type and config
 * flags, and the SVGA PlayListener callbacks hand off to playFromFile or playSlotMachine. Those
 * either report an infinite loop or post a delayed task that finishes after resultDuration
 * milliseconds. pendingTask is the state shared with stop, which removes that task so a stopped
 * effect does not complete later.
 */
package com.lanlatix.weparty.module.emotion.effect

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanlatix.frame.effect.svga.SVGAEffectView
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.frame.effect.view.EffectRenderer
import com.lanlatix.frame.util.postOnUiThreadDelayed
import com.lanlatix.frame.util.removeUiCallbacks
import com.lanlatix.weparty.module.emotion.EmotionModule
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import com.lanlatix.weparty.module.emotion.data.EmotionType
import com.opensource.svgaplayer.FillMode
import app.common.lazyNone
import app.effect.base.BaseEffect
import app.ui.extensions.setGone
import app.graphics.IntPair
import app.effect.listener.PlayListener
import effect.svga.SVGAEffectEntity as SvgaEffectEntity

class SVGAEmotionEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectRenderer {
    /**
     * Created on first use and added in init, so it is the bottom child; besides animations it
     * also displays the still result image set in playFromFile.
     */
    private val svgaEffectView by lazyNone { SVGAEffectView(context) }
    /**
     * Attached only when the first slot machine result is shown, and because it is appended after
     * svgaEffectView it draws above it.
     */
    private val slotMachineView by lazyNone { SlotMachineResultView(context) }
    private var currentEntity: SvgaEmotionEffectConfig? = null
    /**
     * The latest delayed completion posted by playFromFile or playSlotMachine; each new post
     * overwrites it, so stop can cancel only the most recent one.
     */
    private var pendingTask: Runnable? = null

    init {
        addView(svgaEffectView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    /**
     * Shows the frame that EmotionModule resolves for seatIndex as a still image on the SVGA view,
     * then either reports an infinite loop and leaves it up, or clears it and completes after
     * resultDuration; with no frame path it completes at once.
     */
    private fun playFromFile(config: SvgaEmotionEffectConfig, playListener: PlayListener?, infiniteLoop: Boolean) {
        val file = EmotionModule.getEmotionFrame(config.emotionInfo, config.seatIndex)
        if (file == null) {
            finishPlay(config, playListener)
            return
        }
        svgaEffectView.setImageURI(Uri.parse(file))
        val duration = config.emotionInfo.resultDuration
        if (infiniteLoop) {
            config.getPlayer()?.onInfiniteLoop()
            playListener?.onInfiniteLoop()
        } else {
            pendingTask = Runnable {
                svgaEffectView.setImageURI(null)
                finishPlay(config, playListener)
            }.also {
                // For example, a resultDuration of 2000 keeps the result on screen for two seconds
                // before the image is cleared and onComplete is sent.
                postOnUiThreadDelayed(it, duration.toLong())
            }
        }
    }

    private fun playSlotMachine(config: SvgaEmotionEffectConfig, playListener: PlayListener?, infiniteLoop: Boolean) {
        // Adding a view that already has a parent throws, so the result view is attached once and
        // reused by later plays.
        if (slotMachineView.parent == null) {
            addView(slotMachineView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        // showResult returns false when seatIndex is outside 0..999 or a digit frame is missing;
        // in that case nothing is shown and the effect completes immediately.
        if (canShowSlotResult(config.emotionInfo, config.seatIndex)) {
            if (infiniteLoop) {
                config.getPlayer()?.onInfiniteLoop()
                playListener?.onInfiniteLoop()
            } else {
                val duration = config.emotionInfo.resultDuration
                pendingTask = Runnable {
                    resetSlotMachine()
                    finishPlay(config, playListener)
                }.also {
                    postOnUiThreadDelayed(it, duration.toLong())
                }
            }
        } else {
            resetSlotMachine()
            finishPlay(config, playListener)
        }
    }

    /**
     * Each completion path ends here, stopping the SVGA animation before onComplete reaches the
     * caller's listener.
     */
    private fun finishPlay(config: SvgaEmotionEffectConfig, playListener: PlayListener?) {
        svgaEffectView.stop()
        playListener?.onComplete()
    }

    private fun canShowSlotResult(emotionInfo: EmotionInfo, result: Int): Boolean {
        return slotMachineView.showResult(emotionInfo, result)
    }

    /**
     * Hides the view rather than removing it; the next successful showResult makes it visible
     * again.
     */
    private fun resetSlotMachine() {
        slotMachineView.setGone()
    }

    override var isVisibility: Boolean
        get() = visibility == View.VISIBLE
        set(visible) {
            visibility = if (visible) View.VISIBLE else View.GONE
        }

    override fun pause() {
        svgaEffectView.pause()
    }

    /**
     * Uses seatIndex, startFrame, isVideoResultEnable and the emotion type to choose between the
     * whole animation, a short range of it, or no animation before a result is shown.
     */
    override fun play(effect: BaseEffect<out EffectRenderer>?, playListener: PlayListener?) {
        val config = effect as? SvgaEmotionEffectConfig
        this.currentEntity = config
        // A missing config or one of another class is reported as error code 100, the same code
        // the WebP renderer uses.
        if (config == null) {
            playListener?.onError(100)
            return
        }
        // Slot machine types get FillMode.Backward and every other type gets FillMode.Forward,
        // which controls what the SVGA view keeps showing once the animation stops.
        if (config.emotionInfo.type == EmotionType.SLOT_MACHINE.value || config.emotionInfo.type == EmotionType.SLOT_MACHINE2.value) {
            svgaEffectView.fillMode = FillMode.Backward
        } else {
            svgaEffectView.fillMode = FillMode.Forward
        }
        // a non-zero result is shown once the animation has finished
        val loop = config.seatIndex != 0
        // Quick recycling is turned on only when no result follows the animation.
        svgaEffectView.setQuickRecycled(!loop)
        // When a result follows, playback always starts at frame 0; a plain effect honours
        // config.startFrame, so a value of 12 starts the animation at frame 12.
        val startFrame = if (loop) 0 else config.startFrame
        // -1 keeps the result on screen instead of completing after its duration
        val infinite = config.startFrame == -1
        // With video results enabled, slot machines play only the range IntPair(0, 1) before the
        // digits appear, while other types skip the animation and show the result frame straight
        // away.
        if (loop && config.isVideoResultEnable) {
            if (config.emotionInfo.type == EmotionType.SLOT_MACHINE.value || config.emotionInfo.type == EmotionType.SLOT_MACHINE2.value) {
                svgaEffectView.play(
                    SvgaEffectEntity(
                        config.path,
                        PathType.FILE,
                        startFrame = startFrame,
                        range = IntPair(0, 1)
                    ),
                    object : PlayListener {
                        override fun onComplete() {
                            playSlotMachine(config, playListener, infinite)
                        }

                        override fun onError(errorInfo: Int) {
                            playListener?.onError(errorInfo)
                        }

                        override fun onInfiniteLoop() {
                            config.getPlayer()?.onInfiniteLoop()
                            playListener?.onInfiniteLoop()
                        }
                    }
                )
            } else {
                playFromFile(config, playListener, infinite)
            }
        } else {
            // Without video results the full animation plays first; seatIndex 0 then simply
            // completes, while seatIndex 7 on a non-slot type goes on to show the frame
            // EmotionModule returns for 7.
            svgaEffectView.play(
                SvgaEffectEntity(
                    config.path,
                    PathType.FILE,
                    startFrame = startFrame
                ),
                object : PlayListener {
                    override fun onComplete() {
                        if (!loop) {
                            finishPlay(config, playListener)
                            return
                        }
                        if (config.emotionInfo.type == EmotionType.SLOT_MACHINE.value || config.emotionInfo.type == EmotionType.SLOT_MACHINE2.value) {
                            playSlotMachine(config, playListener, infinite)
                        } else {
                            playFromFile(config, playListener, infinite)
                        }
                    }

                    override fun onError(errorInfo: Int) {
                        playListener?.onError(errorInfo)
                    }

                    override fun onInfiniteLoop() {
                        config.getPlayer()?.onInfiniteLoop()
                        playListener?.onInfiniteLoop()
                    }
                }
            )
        }
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    override fun addToParent(parent: ViewGroup, layoutParams: ViewGroup.LayoutParams) {
        parent.addView(this, layoutParams)
    }

    /**
     * Works in any state: it stops and clears the SVGA view, hides the slot machine and removes
     * the pending completion, so no delayed onComplete arrives after stop.
     */
    override fun stop() {
        svgaEffectView.stop()
        svgaEffectView.setImageURI(null)
        resetSlotMachine()
        pendingTask?.let {
            removeUiCallbacks(it)
        }
    }
}

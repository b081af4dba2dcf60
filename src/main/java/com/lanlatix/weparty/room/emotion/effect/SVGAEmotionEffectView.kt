/*
 * Plays an emotion effect inside a frame layout: a lazily created SVGA view runs the animation,
 * and for slot-machine emotions a lazily attached result view then shows the number. play() picks
 * a path from the emotion's result number, whether the entity is ready, and its type. Every path
 * that does not fail ends in finishEffect, which stops the animation and fires onComplete on the
 * entity's own callback and then on the caller's listener. An emotion whose repeat count is zero
 * or below never finishes on its own: it reports onInfiniteLoop and holds the result until stop(),
 * which also cancels the pending finish task kept in delayedTask.
 */
package com.lanlatix.weparty.room.emotion.effect

import viewext.hide
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lanlatix.frame.effect.svga.SVGAEffectView
import com.lanlatix.frame.effect.svga.data.PathType
import com.lanlatix.frame.effect.view.EffectRenderer as EffectPlayer
import com.lanlatix.frame.util.cancelDelayed
import com.lanlatix.frame.util.runDelayed
import com.lanlatix.weparty.emotion.data.EmotionType
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.RoomManager
import com.opensource.svgaplayer.SVGAImageView
import app.effect.base.BaseEffect as EffectRequest
import app.effect.listener.PlayListener
import effectcallback.EffectCallback
import svgaparams.SvgaPlayParams
import playrange.PlayRange
import emotionresource.EmotionResourceManager
import emotionnotify.EmotionNotify

class SVGAEmotionEffectView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defAttrStyle: Int = 0) : FrameLayout(context, attributeSet, defAttrStyle), EffectPlayer {

    /**
     * The init block touches it at once, so the SVGA view is created and fills the layout from
     * construction.
     */
    private val svgaEffectViewLazy = lazy { SVGAEffectView(context) }
    private val svgaEffectView by svgaEffectViewLazy

    /**
     * Created on first use; playSlotMachine attaches it on demand, and stop() also reaches it
     * through hideSlotMachine.
     */
    private val slotMachineViewLazy = lazy { SlotMachineResultView(context) }
    private val slotMachineView by slotMachineViewLazy

    /**
     * The last scheduled finish task, kept so stop() can cancel it before it clears the image or
     * fires onComplete.
     */
    private var delayedTask: Runnable? = null

    /**
     * Set by play() and read by reportEffect() from animation callbacks; each play() call replaces
     * it, with null for an entity of another type.
     */
    private var emotionEntity: EmotionAnimationEffect? = null

    init {
        addView(svgaEffectView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

    /**
     * False maps to GONE, so the hidden view also gives up its layout space.
     */
    override fun setVisibility(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        setVisibility(visibility)
    }

    override fun isVisibility(): Boolean {
        return getVisibility() == View.VISIBLE
    }

    override fun setMute(mute: Boolean) {
        super<EffectPlayer>.setMute(mute)
    }

    override fun pause() {
        svgaEffectView.pause()
    }

    /**
     * Clears the shown frame, hides any slot-machine result and cancels the pending finish task.
     */
    override fun stop() {
        svgaEffectView.stop()
        svgaEffectView.setImageURI(null)
        hideSlotMachine()
        delayedTask?.let(::cancelDelayed)
    }

    override fun play(entity: EffectRequest<out EffectPlayer>?, effectCallback: PlayListener?) {
        // A null entity is ignored without any callback, while an entity of another effect type
        // reports error 100.
        entity ?: return
        val emotionEntity = entity as? EmotionAnimationEffect
        this.emotionEntity = emotionEntity
        if (emotionEntity == null) {
            effectCallback?.onError(100)
            return
        }
        // Slot machines keep a frame on screen after the animation stops so the result view
        // appears over it; other emotions are cleared when they stop.
        if (emotionEntity.emotion.config.type == EmotionType.SLOT_MACHINE.value) {
            svgaEffectView.setFillMode(SVGAImageView.FillMode.Backward)
            svgaEffectView.setClearsAfterStop(false)
        } else {
            svgaEffectView.setFillMode(SVGAImageView.FillMode.Forward)
            svgaEffectView.setClearsAfterStop(true)
        }
        // A non-zero number means a result follows the animation; for example a slot machine with
        // number 472 later shows 4, 7 and 2.
        val waiting = emotionEntity.emotion.number != 0
        // Zero or a negative repeat count means the result is held until stop() rather than timed
        // out.
        val infiniteLoop = emotionEntity.repeatCount <= 0
        // 有结果且已就绪时直接展示结果
        if (waiting && emotionEntity.isReady()) {
            if (emotionEntity.emotion.config.type != EmotionType.SLOT_MACHINE.value) {
                playSvgaEffect(emotionEntity, effectCallback, infiniteLoop)
                return
            }
            // 老虎机只播放首段动画，结束后展示结果
            svgaEffectView.play(SvgaPlayParams(emotionEntity.path, PathType.FILE, if (waiting) 1 else emotionEntity.repeatCount, playRange = PlayRange(0, 1)), object : EffectCallback {
                override fun onComplete() {
                    // Reporting happens when the animation completes, before any result is shown,
                    // in both play paths.
                    reportEffect()
                    playSlotMachine(emotionEntity, effectCallback, infiniteLoop)
                }

                override fun onInfiniteLoop() {
                    super.onInfiniteLoop()
                    emotionEntity.callback?.onInfiniteLoop()
                    effectCallback?.onInfiniteLoop()
                }

                override fun onError(errCode: Int) {
                    emotionEntity.callback?.onError(errCode)
                    effectCallback?.onError(errCode)
                }
            })
            return
        }
        // Emotions with a result play once and then switch to it; others run repeatCount times and
        // then finish, so number 0 with repeatCount 3 plays three times before onComplete.
        val repeatCount = if (waiting) 1 else emotionEntity.repeatCount
        svgaEffectView.play(SvgaPlayParams(emotionEntity.path, PathType.FILE, repeatCount), object : EffectCallback {
            override fun onComplete() {
                reportEffect()
                if (!waiting) {
                    finishEffect(emotionEntity, effectCallback)
                } else if (emotionEntity.emotion.config.type != EmotionType.SLOT_MACHINE.value) {
                    playSvgaEffect(emotionEntity, effectCallback, infiniteLoop)
                } else {
                    // 动画播放完毕，展示老虎机结果
                    playSlotMachine(emotionEntity, effectCallback, infiniteLoop)
                }
            }

            override fun onInfiniteLoop() {
                super.onInfiniteLoop()
                emotionEntity.callback?.onInfiniteLoop()
                effectCallback?.onInfiniteLoop()
            }

            override fun onError(errCode: Int) {
                emotionEntity.callback?.onError(errCode)
                effectCallback?.onError(errCode)
            }
        })
    }

    /**
     * 播放普通表情动画
     */
    private fun playSvgaEffect(entity: EmotionAnimationEffect, effectCallback: EffectCallback?, infiniteLoop: Boolean) {
        // With no resource for the result, the effect ends at once through finishEffect, so the
        // caller still receives onComplete.
        val filePath = EmotionResourceManager.getFilePath(entity.emotion)
        if (filePath == null) {
            finishEffect(entity, effectCallback)
            return
        }
        svgaEffectView.setImageURI(Uri.parse(filePath))
        val resultDuration = entity.emotion.config.resultDuration

        // In the infinite case the result stays on screen and no finish is scheduled; only stop()
        // removes it.
        if (infiniteLoop) {
            entity.callback?.onInfiniteLoop()
            effectCallback?.onInfiniteLoop()
        } else {
            // After resultDuration the image is cleared and the effect completes.
            Runnable {
                svgaEffectView.setImageURI(null)
                finishEffect(entity, effectCallback)
            }.also {
                delayedTask = it
                runDelayed(it, resultDuration)
            }
        }
    }

    /**
     * 播放老虎机表情
     */
    private fun playSlotMachine(entity: EmotionAnimationEffect, effectCallback: EffectCallback?, infiniteLoop: Boolean) {
        // Added once and kept as a child afterward, layered above the SVGA view because it is
        // added later.
        if (slotMachineView.parent == null) {
            addView(slotMachineView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        }
        // bindEmotionResult returns false for a number outside 0..999 or a missing digit image,
        // and the effect then ends without a result.
        if (!canDisplayResult(entity.emotion)) {
            hideSlotMachine()
            finishEffect(entity, effectCallback)
            return
        }
        if (infiniteLoop) {
            entity.callback?.onInfiniteLoop()
            effectCallback?.onInfiniteLoop()
        } else {
            val resultDuration = entity.emotion.config.resultDuration
            Runnable {
                hideSlotMachine()
                finishEffect(entity, effectCallback)
            }.also {
                delayedTask = it
                runDelayed(it, resultDuration)
            }
        }
    }

    /**
     * 发送者为当前用户且在房间内时，上报已播放的表情
     */
    private fun reportEffect() {
        if (emotionEntity?.emotion?.senderUid == ProfileManager.currentUid() && RoomManager.isInRoom() && emotionEntity?.needReport() == true) {
            EmotionResourceManager.reportEmotion(emotionEntity!!.emotion)
        }
    }

    /**
     * 绑定老虎机结果，返回是否可展示
     */
    private fun canDisplayResult(emotionNotify: EmotionNotify) = slotMachineView.bindEmotionResult(emotionNotify)

    /**
     * 隐藏老虎机表情
     */
    private fun hideSlotMachine() {
        slotMachineView.hide()
    }

    /**
     * Stops the animation before notifying; the entity's own callback is told first and the
     * caller's listener second.
     */
    private fun finishEffect(entity: EmotionAnimationEffect, effectCallback: EffectCallback?) {
        svgaEffectView.stop()
        entity.callback?.onComplete()
        effectCallback?.onComplete()
    }
}

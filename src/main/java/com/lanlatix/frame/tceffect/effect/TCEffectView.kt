/*
 * Hosts one player view (TCEffectAnimView) inside a FrameLayout so it can act as an
 * EffectRenderer. play accepts only a TCEffectEntity. It sizes and centers the player on first
 * use, then sets mute, loop count, scale and resource fetching. It also attaches a listener that
 * reports start and error statistics and hides the player when playback ends. Playback starts only
 * when TCEffectManager reports a license; otherwise the caller's listener gets error -1.
 */
package com.lanlatix.frame.tceffect.effect

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.common.lazyNone
import app.effect.base.BaseEffect
import app.effect.listener.PlayListener
import com.lanlatix.frame.effect.view.EffectRenderer
import com.lanlatix.frame.tceffect.TCEffectManager
import com.lanlatix.frame.tceffect.stat.EffectStatEvent
import com.lanlatix.frame.util.runOnUiThread
import com.tencent.tcmediax.tceffectplayer.api.TCEffectAnimView
import com.tencent.tcmediax.tceffectplayer.api.TCEffectPlayerConstant
import effect.TCEffectEntity

class TCEffectView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), EffectRenderer {

    companion object {
        private const val TAG = "tag_effect_view_tc"
    }

    /**
     * Built on first access, so a view that never plays or mutes creates no player; later accesses
     * reuse the same instance.
     */
    private val tcEffectAnimViewLazy = lazyNone { TCEffectAnimView(context) }
    private val tcEffectAnimView: TCEffectAnimView
        get() = tcEffectAnimViewLazy.value

    override fun play(effect: BaseEffect<out EffectRenderer>?, listener: PlayListener?) {
        // A null effect or any type other than TCEffectEntity gets error code 100 before the
        // player is touched.
        val entity = effect as? TCEffectEntity ?: run {
            listener?.onError(100)
            return
        }

        val animView = tcEffectAnimView
        animView.setMute(entity.mute)

        // On first play the player view has no params yet, so new FrameLayout params are created
        // for it.
        val layoutParams = (animView.layoutParams
            ?: LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) as LayoutParams
        // A null width or height from the entity falls back to filling this container.
        layoutParams.width = entity.width ?: LayoutParams.MATCH_PARENT
        layoutParams.height = entity.height ?: LayoutParams.MATCH_PARENT
        // The player is added only once; later plays just update its existing params, which keep
        // the gravity set on that first add.
        if (animView.parent == null) {
            layoutParams.gravity = Gravity.CENTER
            addView(animView, layoutParams)
        } else {
            animView.layoutParams = layoutParams
        }
        // Shown again on each play because onPlayEnd sets the player to GONE.
        animView.visibility = VISIBLE

        // negative means infinite loop, 0 means play once
        val loop = when {
            entity.loop < 0 -> -1
            entity.loop == 0 -> 1
            else -> entity.loop
        }
        animView.setLoopCount(loop)
        animView.setScaleType(TCEffectPlayerConstant.ScaleType.CENTER_CROP)
        animView.setFetchResource(entity.fetchResource)
        // Replaces the listener from any earlier play, so callbacks refer to the current entity
        // and PlayListener.
        animView.setPlayListener(object : TCEffectAnimView.IAnimPlayListener {
            override fun onPlayStart() {
                logger?.logI(TAG, "onPlayStart")
                val event = EffectStatEvent(EffectStatEvent.Action.PLAY)
                event.type.setAndChain(EffectStatEvent.Type.TC)
                event.uri.setAndChain(entity.effectUrl)
                event.report()
            }

            override fun onPlayEnd() {
                logger?.logI(TAG, "onPlayEnd")
                // Hiding the player and notifying completion go through runOnUiThread, unlike
                // onPlayError, which calls the listener directly.
                runOnUiThread {
                    tcEffectAnimView.visibility = GONE
                    listener?.onComplete()
                }
            }

            override fun onPlayError(errorCode: Int) {
                logger?.logE(TAG, "onPlayError, error:$errorCode")
                listener?.onError(errorCode)
                val event = EffectStatEvent(EffectStatEvent.Action.PLAY)
                event.type.setAndChain(EffectStatEvent.Type.TC)
                event.uri.setAndChain(entity.effectUrl)
                event.code.setAndChain(errorCode)
                event.report()
            }
        })
        // The check runs after the player is configured and made visible, so an unlicensed call
        // leaves it shown but never calls startPlay.
        if (!TCEffectManager.isLicensed()) {
            listener?.onError(-1)
            return
        }
        animView.startPlay(entity.path)
    }

    override fun stop() {
    }

    override fun pause() {
        // do nothing now
    }

    /**
     * Reads and toggles only this container; hiding uses GONE, so it gives up its layout space.
     */
    override var isVisibility: Boolean
        get() = visibility == VISIBLE
        set(visible) {
        this.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Reading tcEffectAnimView here creates the player if no play has happened yet.
     */
    override fun setMute(mute: Boolean) {
        super.setMute(mute)
        tcEffectAnimView.setMute(mute)
    }

    override fun addToParent(parent: ViewGroup, params: ViewGroup.LayoutParams) {
        parent.addView(this, params)
    }

    override fun removeFromParent(parent: ViewGroup) {
        parent.removeView(this)
    }

}

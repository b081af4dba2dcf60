/*
 * Shows a user's animated avatar frame: it observes the user's avatar-frame decor from the profile
 * decor service and plays it through the inherited WeAnimView playback. showAvatarFrame bumps a
 * request counter, waits for window attachment if needed, then observes the result with the view
 * tree's lifecycle owner. Results from older calls are dropped by comparing counters. showEffect
 * picks the SVGA or TC player from the decor's anim type, and it hides the view when data is null,
 * the type is unsupported, or the request failed.
 */
package com.lanlatix.weparty.effect

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import app.common.Result2
import app.decor.AvatarFrameDecor as EffectDecor
import app.ui.extensions.setGone
import app.ui.extensions.setVisible

class AvatarFrameView constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WeAnimView(context, attrs) {

    companion object

    /**
     * Incremented on every showAvatarFrame call. Each observer captures its own value, so only the
     * latest call may update the view.
     */
    private var frameRequest = 0

    fun showAvatarFrame(uid: Long, needRefresh: Boolean = true) {
        // Two calls in a row give requests 1 and 2. A result that arrives for request 1 is ignored
        // once frameRequest is 2.
        val request = ++frameRequest
        // Observes the user's avatar frame decor once the view has view tree owners
        val blockAvatar = render@{
            // Both owners are found only once the view sits in a hierarchy. Without them the block
            // returns and nothing is observed.
            val viewModelStoreOwner = findViewTreeViewModelStoreOwner() ?: return@render
            val lifecycleOwner = findViewTreeLifecycleOwner() ?: return@render
            ProfileModule.getDecorService(lifecycleOwner)?.getUserDecor(uid, DecorType.AVATAR_FRAME, needRefresh)?.let {
                it.observe(lifecycleOwner) { result ->
                    if (!isAttachedToWindow || request != frameRequest) return@observe
                    when (result) {
                        is Result2.Success -> {
                            val data = result.data
                            // A Success whose payload is not an EffectDecor leaves the view as it
                            // is.
                            if (data is EffectDecor) {
                                setVisible()
                                showEffect(data)
                            }
                        }

                        is Result2.Failure -> {
                            reset()
                            setGone()
                        }
                    }
                }
            }
        }
        if (isAttachedToWindow) {
            blockAvatar()
        } else {
            // Defers the work until attachment, when the owners can be found. The listener removes
            // itself so the block runs only once.
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {

                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    blockAvatar()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    //doNothing
                }
            })
        }
    }

    internal fun showEffect(data: EffectDecor?, playCallback: PlayCallback? = null) {
        if (data == null) {
            reset()
            setGone()
            return
        }
        data.toEffect().let { effect ->
            when (EffectAnimType.fromTypeValue(effect.animType)) {
                EffectAnimType.SVGA -> {
                    showSvgaEffect(data, effect, playCallback)
                }
                // MP4 and TC both play through the TC player.
                EffectAnimType.MP4, EffectAnimType.TC -> {
                    showTcEffect(data, effect, playCallback)
                }
                else -> {
                    reset()
                    setGone()
                }
            }
        }
    }

    internal fun showSvgaEffect(data: EffectDecor, effect: EffectResource, playCallback: PlayCallback?) {
        val svgaExtraConfig = SvgaExtraConfig(
            dynamicEntitySupplier = data.extraConfig?.createSVGADynamicSupplier(),
            false,
        )
        // Keeps the decor's ratio and passes the SVGA dynamic entity supplier only when the decor
        // has extra config.
        val animExtraConfig = AnimExtraConfig(
            loop = -1,
            ratio = data.ratio,
            svgaExtraConfig = svgaExtraConfig
        )

        setUrl(effect.resourceUrl, EffectAnimType.SVGA, animExtraConfig, listener = playCallback)
    }

    internal fun showTcEffect(data: EffectDecor, effect: EffectResource, playCallback: PlayCallback?) {
        val tcExtraConfig = TcExtraConfig(
            fetchResource = data.extraConfig?.createTCFetchResource(),
        )
        val animExtraConfig = AnimExtraConfig(
            loop = -1,
            ratio = data.ratio,
            tcExtraConfig = tcExtraConfig
        )

        setUrl(effect.resourceUrl, EffectAnimType.TC, animExtraConfig, listener = playCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}

/*
 * Base type for a playable effect: it pairs a source path and playback settings with a factory for
 * the renderer view that shows it, typed by that renderer.
 */
package app.effect.base

import android.content.Context
import android.util.AttributeSet
import app.effect.listener.PlayListener
import com.lanlatix.frame.effect.view.EffectRenderer

abstract class BaseEffect<V : EffectRenderer> {
    abstract fun createEffectView(
        ctx: Context,
        set: AttributeSet? = null,
        defStyleAttr: Int = 0
    ): V

    abstract val path: String
    open val loop = 0
    open val playNow = false
    open val playListener: PlayListener? = null
    /**
     * Evaluated once per instance, so every effect gets a distinct value, for example
     * "zzzzzzzzzz0000000003".
     */
    open val priority: String = IdGenerator.nextMaxId()
    open val timeoutMS: Long = 15000L
}

/*
 * Lookup side of the manager: exposes the configured logger and drops renderers.
 */
package effect.manager

import app.log.ILogger
import com.lanlatix.frame.effect.view.EffectRenderer

interface EffectRegistry {
    fun getEffectInfo(): ILogger?
    fun removeView(view: EffectRenderer)
}

/*
 * Holds a configuration and a set of renderers. Each new manager stores itself in a shared static
 * field, so code without a reference can reach the latest manager through requireInstance as an
 * EffectRegistry.
 */
package effect.manager

import app.log.ILogger
import com.lanlatix.frame.effect.view.EffectRenderer
import effect.config.EffectConfig

class EffectManager constructor(
    val config: EffectConfig
) : Effect, EffectRegistry {
    companion object {
        var initiator: (() -> Effect)? = null

        private var instance: EffectRegistry? = null

        // Runs the registered initiator on first access; it is expected to create the instance.
        fun requireInstance(): EffectRegistry? {
            // Throws IllegalArgumentException if no initiator was registered; the initiator's
            // result is discarded and the field is read again, so null comes back if it built no
            // manager.
            return instance ?: (initiator ?: throw IllegalArgumentException("Effect no init")).invoke().let {
                instance
            }
        }
    }

    init {
        // Each construction overwrites the shared field, so the most recently built manager is the
        // one returned.
        instance = this
    }

    override fun getEffectInfo(): ILogger {
        return config.info
    }

    private val views = HashSet<EffectRenderer>()

    override fun removeView(view: EffectRenderer) {
        views.remove(view)
    }
}

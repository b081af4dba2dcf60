/*
 * Creates EffectManager instances and stores the initiator that EffectManager.requireInstance runs
 * when no instance exists.
 */
package effect.manager

import effect.config.EffectConfig

object EffectFactory {
    @Synchronized
    @JvmStatic
    fun create(config: EffectConfig): Effect {
        return EffectManager(config)
    }

    @JvmStatic
    fun register(initiator: () -> Effect) {
        EffectManager.initiator = initiator
    }
}

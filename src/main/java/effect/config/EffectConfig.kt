/*
 * Configuration given to EffectManager, which returns its logger from getEffectInfo.
 */
package effect.config

import app.log.ILogger

interface EffectConfig {
    val info: ILogger
}

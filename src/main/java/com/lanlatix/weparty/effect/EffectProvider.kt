package com.lanlatix.weparty.effect

import app.log.ILogger
import effect.config.EffectConfig
import log.Logger

/**
 * The effect manager's config (EffectFactory.create): the effect views log through the app's
 * logger.
 */
class EffectProvider : EffectConfig {

    override val info: ILogger = object : ILogger {
        override fun logI(tag: String, msg: String) {
            Logger.logI(tag, msg)
        }

        override fun logE(tag: String, msg: String, e: Exception?) {
            Logger.logE(tag, msg, e)
        }

        override fun logD(tag: String, msg: String) {
            Logger.logD(tag, msg)
        }
    }
}

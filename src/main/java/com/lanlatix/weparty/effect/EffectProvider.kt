package com.lanlatix.weparty.effect

import app.log.ILogger
import effect.config.EffectConfig
import log.Logger as Logger2

/**
 * The effect manager's config (EffectFactory.create): the effect views log through the app's
 * logger.
 */
class EffectProvider : EffectConfig {

    override val info: ILogger = object : ILogger {
        override fun logI(tag: String, msg: String) {
            Logger2.logI(tag, msg)
        }

        override fun logE(tag: String, msg: String, e: Exception?) {
            Logger2.logE(tag, msg, e)
        }

        override fun logD(tag: String, msg: String) {
            Logger2.logD(tag, msg)
        }
    }
}

package aabconfig

import android.app.Application
import com.lanlatix.frame.aab.AabHost
import com.lanlatix.weparty.App
import log.Logger
import logging.Logger2

/**
 * What the dynamic-module loader needs from the app: the application and where it logs.
 */
class DynamicInitConfig : AabHost {
    override fun getApplication(): Application = App.instance

    override fun getAppScope(): Logger2 = object : Logger2 {
        override fun logInfo(tag: String, message: String) = Logger.i(tag, message)

        override fun logError(tag: String, message: String, throwable: Exception?) = Logger.e(tag, message, throwable)
    }
}

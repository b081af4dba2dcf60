package gsonconfig

import app.log.ILogger
import com.lanlatix.frame.data.json.GsonConfigProvider
import log.Logger

/**
 * The app's Gson settings: the JSON helpers log what they fail to parse through the app's log.
 */
class GsonConfig : GsonConfigProvider {
    override val config: ILogger = object : ILogger {
        override fun logI(tag: String, msg: String) = Logger.i(tag, msg)

        override fun logE(tag: String, msg: String, e: Exception?) = Logger.e(tag, msg, e)

        override fun logD(tag: String, msg: String) = Logger.d(tag, msg)
    }
}

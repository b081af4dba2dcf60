package securitycheck

import app.log.ILogger
import app.network.api.ServerConfig
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.weparty.App
import log.Logger

/**
 * What the security checks report with: this device's id, the app's version, and the log they write to.
 */
class SecurityCheckerImpl : ServerConfig {
    override fun getDeviceId(): String = App.instance.getDeviceIdService().getDeviceId().orEmpty()

    override fun getAppVersion(): String = AppVersionHelper.fetchVersionName()

    override val endpoint: ILogger = object : ILogger {
        override fun logI(tag: String, msg: String) = Logger.i(tag, msg)

        override fun logE(tag: String, msg: String, e: Exception?) = Logger.e(tag, msg, e)

        override fun logD(tag: String, msg: String) = Logger.d(tag, msg)
    }
}

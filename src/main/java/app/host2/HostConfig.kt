package app.host2

import android.net.Uri
import app.common.BaseConfig
import com.lanlatix.weparty.debug.DebugPrefs
import com.lanlatix.weparty.network.NetworkHosts

/**
 * Every setting is fixed; none is read from outside at runtime.
 */
class HostConfig : BaseConfig {
    override fun isDebug(): Boolean = true

    override fun getAppId(): String = "examplebrand"

    override fun getVersionName(): String = "wyak"

    override fun getChannel(): String {
        return "android"
    }

    override fun isReportEnabled(): Boolean {
        return false
    }

    // Enabled in debug, or when the debug server host is one of the known hosts
    override fun isNativeEnabled(): Boolean {
        // isDebug() always returns true here, so the || short-circuits and the host lookup never
        // runs.
        return isDebug() || NetworkHosts.getHosts().contains(Uri.parse(DebugPrefs.serverUrl).host)
    }
}

package app.host2

import android.net.Uri
import app.common.BaseConfig
import com.lanlatix.weparty.debug.DebugPrefs
import com.lanlatix.weparty.network.NetworkHosts

/**
 * Every setting is fixed; none is read from outside at runtime.
 */
class HostConfig : BaseConfig {
    override val isDebug: Boolean = true

    override val appId: String = "examplebrand"

    override val versionName: String = "wyak"

    override val channel: String
        get() = "android"

    override val isReportEnabled: Boolean
        get() = false

    // Enabled in release, or when the debug server host is one of the known hosts
    override val isNativeEnabled: Boolean get() {
        return !isDebug || NetworkHosts.primaryHosts.contains(Uri.parse(DebugPrefs.httpUrl).host)
    }
}

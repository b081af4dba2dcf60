package host

import app.fensaro.listener.NetAntiBanListener
import com.lanlatix.frame.network.NetworkConfig2
import com.lanlatix.frame.network.ban.NetAntiBanApi
import com.lanlatix.frame.util.AppUtil
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The anti-ban manager's hosts and backup hosts reach the host choice as such. */
@RunWith(RobolectricTestRunner::class)
class HostManagerTest {

    private class AntiBan : NetAntiBanApi {
        var listener: NetAntiBanListener? = null
        override fun fetchConfig(force: Boolean) {}
        override fun applyConfig(listener: NetAntiBanListener) {
            this.listener = listener
        }
        override fun getHeaders(): Map<String, String>? = null
        override fun getParams(): Map<String, String> = emptyMap()
        override fun getIps(): List<String> = emptyList()
        override fun getHosts(): List<String> = emptyList()
        override fun clear() {}
    }

    @Test
    fun fetchedHosts_areChosenBeforeBackupHosts() {
        AppUtil.appContext = RuntimeEnvironment.getApplication()
        // The config's host lists are empty; only the anti-ban manager gives hosts.
        val config = Proxy.newProxyInstance(NetworkConfig2::class.java.classLoader, arrayOf(NetworkConfig2::class.java)) { _, method, _ ->
            if (method.name == "getParamNames" || method.name == "getHeaderNames") emptyList<String>() else null
        } as NetworkConfig2
        val antiBan = AntiBan()
        val manager = HostManager(config, antiBan)

        // As NetAntiBanManager hands on a fetched config: its hosts, then its backup hosts.
        antiBan.listener!!.setHost(listOf("main.test"))
        antiBan.listener!!.setBackupHost(listOf("backup.test"))

        assertEquals("main.test", manager.host)
    }
}

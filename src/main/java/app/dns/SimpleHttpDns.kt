/*
 * Resolves hostnames for OkHttp through the system resolver, falling back to a per-host value from
 * the anti-ban parameters only when system resolution throws UnknownHostException.
 */
package app.dns

import app.common.AppConfig
import com.lanlatix.frame.network.ban.NetAntiBanApi
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

class SimpleHttpDns(private val netAntiBanManager: NetAntiBanApi) : Dns {

    override fun lookup(hostname: String): MutableList<InetAddress> {
        val addressList = mutableListOf<InetAddress>()
        try {
            val lookup = Dns.SYSTEM.lookup(hostname)
            addressList.addAll(lookup)
        } catch (ex: UnknownHostException) {
            // The parameter value for this hostname is resolved instead; a missing entry or an
            // empty result rethrows the original exception.
            val list = InetAddress.getAllByName(netAntiBanManager.getParams()[hostname] ?: throw ex)
            if (list.isEmpty()) {
                throw ex
            }
            addressList.addAll(list)
        }

        if (AppConfig.isDebug()) {
            "SimpleHttpDns, hostname:$hostname, addressList:$addressList"
        }

        return addressList
    }

}

/*
 * Chooses the server host for network requests from a main list, then a backup list, then config
 * entries, and maps the chosen host through a replacement table. The lists and replacements are
 * seeded at construction from the anti-ban manager or from saved preferences, and the manager
 * pushes later updates through the listener setters. Repeated errors on a host drop it from both
 * lists and clear it if it is current, so the next host read picks again. Running out of backups
 * requests a config fetch.
 */
package host

import android.util.Log
import app.util.collect.ObserverList
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.frame.network.NetworkConfig2
import com.lanlatix.frame.network.ban.NetAntiBanApi
import com.lanlatix.frame.network.data.HostError
import com.lanlatix.frame.network.sp.NetPref
import com.lanlatix.frame.util.isNetworkAvailable
import com.google.gson.reflect.TypeToken
import app.common.AppConfig
import app.log.Logger2
import app.fensaro.listener.NetAntiBanListener
import java.util.Random
import java.util.concurrent.ConcurrentHashMap

class HostManager(
    private val config: NetworkConfig2,
    private val netAntiBanManager: NetAntiBanApi
) : HostResolver, NetAntiBanListener {

    /**
     * Maps a host to the host actually returned. It is mirrored as JSON into NetPref.replaceHost
     * whenever entries are added.
     */
    private val replaceHostMap = ConcurrentHashMap<String, String>()
    /**
     * Error counts per host. Entries are removed only by resetHostErrors or clear.
     */
    private val errorCounts = ConcurrentHashMap<String, Int>()
    private val mainHosts = ObserverList<String>()
    private val backupHosts = ObserverList<String>()
    /**
     * Empty means no host is chosen, and the host getter then fills it lazily.
     */
    private var currentHost = ""

    init {
        //注册到反封号管理类
        netAntiBanManager.applyConfig(this)
        //从反封号管理类获取一些配置，并设为当前用
        setMainHosts(netAntiBanManager.getHosts().ifEmpty { config.getParamNames() })
        addBackupHosts(netAntiBanManager.getIps().ifEmpty { config.getHeaderNames() })
        // A null header map falls back to the saved JSON. A parse failure is logged and yields
        // null, so no replacements are added.
        val replaceMap = netAntiBanManager.getHeaders() ?: try {
            gson.fromJson<Map<String, String>>(NetPref.replaceHost, HostMapTypeToken().type)
        } catch (e: Exception) {
            Log.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
        if (replaceMap != null) {
            addReplaceHosts(replaceMap)
        }
        // Restores the last host even if it is in neither list. An empty value defers the choice
        // to the host getter.
        currentHost = NetPref.lastValidHost
    }

    override val host: String
        get() {
            if (currentHost.isEmpty()) {
                // The fallback order is a random main host, then a random backup host, then a
                // random config entry plus a config fetch.
                currentHost = pickRandomHost(mainHosts.snapshot())
                if (currentHost.isEmpty()) {
                    currentHost = pickRandomHost(backupHosts.snapshot())
                }
                if (currentHost.isEmpty()) {
                    currentHost = pickRandomHost(config.getParamNames())
                    netAntiBanManager.fetchConfig()
                }
                // The pick is saved, so a restart reuses it. If all sources were empty, this
                // stores an empty string and the next read tries again.
                NetPref.lastValidHost = currentHost
                Logger2.log("tag_http_host_replace", "getHost, currentHost:$currentHost")
            }
            // The replacement is applied on each read rather than stored, so a later replace map
            // takes effect without a new pick.
            return getReplaceHost(currentHost)
        }

    override fun getReplaceHost(oldHost: String): String {
        val replaceHost = replaceHostMap[oldHost]
        // An empty mapped value counts as no replacement.
        if (!replaceHost.isNullOrEmpty()) {
            if (AppConfig.isDebug()) {
                "getReplaceHost, oldHost:$oldHost, newHost:$replaceHost"
            }
            return replaceHost
        }
        return oldHost
    }

    /**
     * After this, both lists are empty, so the next host read falls through to config entries and
     * a fetch.
     */
    override fun clear() {
        NetPref.apply {
            replaceHost = ""
            lastValidHost = ""
        }
        netAntiBanManager.clear()
        replaceHostMap.clear()
        errorCounts.clear()
        mainHosts.clear()
        backupHosts.clear()
        currentHost = ""
    }

    override fun markHostError(host: String, error: HostError) {
        if (AppConfig.isDebug()) {
            "markHostError, host:$host, error:$error"
        }
        // Errors are not counted while offline, so a lost connection does not evict hosts.
        if (!isNetworkAvailable()) return
        val count = (errorCounts[host] ?: 0) + 1
        errorCounts[host] = count
        // Counts 1 to 5 return here, and count 6 removes the host. The count is kept, so each
        // later error repeats the removal.
        if (count < 6) return
        Logger2.log(
            "tag_http_host_replace",
            "markHostError, currentHost:$currentHost, host:$host, error:$error"
        )

        mainHosts.remove(host)
        backupHosts.remove(host)
        if (host == currentHost) {
            currentHost = ""
        }
        if (backupHosts.isEmpty()) {
            netAntiBanManager.fetchConfig()
        }
    }

    override fun resetHostErrors(host: String) {
        errorCounts.remove(host)
    }
    /**
     * 如果列表中没找到可用的地址，返回空
     */
    private fun pickRandomHost(list: List<String>): String {
        if (list.isEmpty()) return ""
        // Draws a uniform index from 0 until size.
        return list[Random().nextInt(list.size)]
    }

    private fun addReplaceHosts(hostReplaceMap: Map<String, String>) {
        replaceHostMap.putAll(hostReplaceMap)
        replaceHostMap.toJson2()?.let { NetPref.replaceHost = it }
        Logger2.log("tag_http_host_replace", "addReplaceHosts, replaceHostMap:$replaceHostMap, hostReplaceMap:$hostReplaceMap")
    }

    private fun addBackupHosts(hosts: List<String>) {
        // An empty list leaves the existing backups in place.
        if (hosts.isNotEmpty()) {
            backupHosts.apply { replaceAll(hosts) }
        }
        Logger2.log("tag_http_host_replace", "addBackupHosts, hosts:$hosts, backUpHosts:${backupHosts.snapshot()}")
    }

    private fun setMainHosts(hosts: List<String>) {
        if (hosts.isNotEmpty()) {
            mainHosts.apply { replaceAll(hosts) }
        }
        Logger2.log("tag_http_host_replace", "setMainHosts, hosts:$hosts, mainHosts:${mainHosts}")
    }

    private fun validateCurrentHost() {
        // The current host is kept only if one of the lists still holds it. Otherwise it is
        // cleared, including a host restored from preferences or taken from config.
        if (mainHosts.snapshot().contains(currentHost)) return
        if (backupHosts.snapshot().contains(currentHost)) return
        currentHost = ""
        Logger2.log("tag_http_host_replace", "currentHost:$currentHost is invalid")
    }

    /* 反封号管理类的方法分发=============================================================================== */
    override fun setHost(hosts: List<String>) {
        setMainHosts(hosts)
        // This runs after the swap, so a host missing from the new list is dropped.
        validateCurrentHost()
    }

    override fun setReplace(hostReplaceMap: Map<String, String>) {
        // New entries merge into the existing ones, and keys are never removed here.
        addReplaceHosts(hostReplaceMap)
    }

    override fun setBackupHost(hosts: List<String>) {
        addBackupHosts(hosts)
        validateCurrentHost()
    }

    /**
     * Keeps the full Map<String, String> type for Gson, since erasure would otherwise lose it.
     */
    private class HostMapTypeToken : TypeToken<Map<String, String>>()

    companion object
}

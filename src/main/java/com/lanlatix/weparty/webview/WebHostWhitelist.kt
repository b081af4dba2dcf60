/*
 * Keeps a growing set of allowed web hosts that is seeded from a JSON set saved in JSBridgePrefs,
 * then from the remote global config, then from host lists built into the app. Every addition that
 * changes the set writes the whole set back to JSBridgePrefs as JSON, so entries survive restarts.
 * Config pushes arrive through onConfigGet, are parsed by loadWhiteHostsJson and are merged by
 * setRules. Entries are only ever added. isAllowed checks a URL's host or authority against the
 * set, and it also accepts URLs listed by WebModule.
 */
package com.lanlatix.weparty.webview

import android.util.Log
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.frame.util.authority
import com.lanlatix.frame.util.getUrlHost
import com.lanlatix.weparty.config.GlobalConfigListener
import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager
import com.lanlatix.weparty.module.webview.WebModule
import com.lanlatix.weparty.network.NetworkHosts
import com.google.gson.reflect.TypeToken
import filter.UrlFilter
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class WebHostWhitelist : UrlFilter, GlobalConfigListener {
    // allowed entries, matched against a URL's host or authority
    private val whiteUrlSet = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())
    // host
    private val whiteHostSet = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    init {
        val set = try {
            // A malformed saved value is logged and treated as null, so startup continues with no
            // saved entries.
            gson.fromJson<Set<String>?>(JSBridgePrefs.whiteHostSet, object : TypeToken<Set<String>>() {}.type)
        } catch (e: Exception) {
            Log.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
        whiteUrlSet.addAll(set ?: setOf())
        globalConfigManager.addConfigListener(GlobalConfigType.GLOBAL_JS_HOST_WHITELIST, this)
        // Only the first config element is read, and it must hold a JSON array of host strings.
        val list = globalConfigManager.getConfig(GlobalConfigType.GLOBAL_JS_HOST_WHITELIST)
        loadWhiteHostsJson(list?.getOrNull(0))

        setRules(NetworkHosts.primaryHosts)
        setRules(listOf("static-assets.example"))
        setRules(listOf("203.0.113.10"))
        setRules(NetworkHosts.trustedDomains)
    }

    override fun isAllowed(url: String): Boolean {
        val host = getUrlHost(url)
        val authority = url.authority()
        // WebModule's list is compared with the whole URL string, not with its host.
        return whiteUrlSet.any { it == authority || it == host } || WebModule.getWhitelist().contains(url)
    }

    override fun isBlocked(url: String): Boolean {
        val host = getUrlHost(url)
        return whiteHostSet.contains(host)
    }

    override fun setRules(hosts: List<String>) {
        Log.i("tag_web_view_white_host", "addWhiteList:$hosts")
        // Empty strings are dropped. addAll returns true only when the set gained an entry, so
        // prefs are rewritten only then, and a null serialization is stored as an empty string.
        if (whiteUrlSet.addAll(hosts.filter { it.isNotEmpty() })) {
            JSBridgePrefs.whiteHostSet = whiteUrlSet.toJson2() ?: ""
        }
    }

    fun loadWhiteHostsJson(json: String?) {
        // A null or malformed JSON string is logged and ignored, which leaves the set unchanged.
        val hosts = try {
            gson.fromJson<List<String>?>(json, object : TypeToken<List<String>>() {}.type)
        } catch (e: Exception) {
            Log.e("tag_gson", "froJsonErrorNull, e:$e")
            null
        }
        hosts?.let {
            setRules(it)
        }
    }

    override fun onConfigGet(configType: GlobalConfigType, config: List<String>) {
        // Pushes for other config types are ignored.
        if (configType == GlobalConfigType.GLOBAL_JS_HOST_WHITELIST) {
            loadWhiteHostsJson(config.getOrNull(0))
        }
    }
}

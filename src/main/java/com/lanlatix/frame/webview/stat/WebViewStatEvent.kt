/*
 * Describes one statistics event under the "web_view" name, with its action fixed at construction
 * and a set of named EventParam slots that callers fill in. Only getStatError reads any of them,
 * and it turns an ERROR event into a StatClientError whose payload is JSON built from the code,
 * error and uri params.
 */
package com.lanlatix.frame.webview.stat

import com.lanlatix.frame.statistics.BaseStatEvent
import com.lanlatix.frame.statistics.StatClientError
import com.lanlatix.frame.statistics.StatAction
import org.json.JSONObject

/**
 * WebView的统计
 */
internal class WebViewStatEvent(override val action: StatAction) : BaseStatEvent("web_view") {

    enum class Action(override val value: String, val desc: String) : StatAction {
        ERROR("error", "发生错误"),
        CLEAR_CACHE("clear_cache", "清理缓存"),
        LOAD("load", "加载");
    }

    /**
     * Each param is keyed by the string it reports under; within this class only code, error, uri
     * and web_url are read back.
     */
    val pageStat = EventParam("page")
    val uriStat = EventParam("uri")
    val codeStat = EventParam("code")
    val errorStat = EventParam("error")
    val resultStat = EventParam("result")

    // 包升级前的版本
    val lastVersionStat = EventParam("last_version")
    // 新的版本
    val newVersionStat = EventParam("new_version")
    // 加载页面的类型
    val typeStat = EventParam("type")
    val methodStat = EventParam("method")
    // 是否使用了缓存，是否是重定向缓存
    val cacheStat = EventParam("cache")
    // 0-不是重定向，1-是重定向
    val redirectStat = EventParam("redirect")
    // 加载耗时
    val durationStat = EventParam("duration")
    // 网页url的协议类型
    var protocolStat = EventParam("protocol")
    // 网页地址，出错时作为上报目标
    var webUrlStat = EventParam("web_url")

    enum class Cache(override val value: String, val desc: String) : StatAction {
        NO_CACHE("0", "未用缓存"),
        DIRECT_CACHE("1", "直接使用本地缓存"),
        REDIRECT_CACHE("2", "重定向本地缓存"),
    }

    enum class Redirect(override val value: String, val desc: String) : StatAction {
        FALSE("0", "不是重定向"),
        TRUE("1", "是重定向")
    }

    /**
     * LOAD and CLEAR_CACHE events never report a client error.
     */
    override fun getStatError(): StatClientError? {
        return when (action) {
            Action.ERROR -> {
                // Only an ERROR event that has a web_url reports a client error; without web_url
                // nothing is reported, whatever the other params hold.
                val cancelAppsFlyer = webUrlStat.value?.toString() ?: return null
                // JSONObject.put with a null value removes the key, so any unset param is left out
                // of the payload; uri is written under the key requestUrl.
                val eventValue = JSONObject().apply {
                    put("code", codeStat.value)
                    put("error", errorStat.value)
                    put("requestUrl", uriStat.value)
                }.toString()
                // The web_url text goes first, then the JSON string.
                StatClientError(cancelAppsFlyer, eventValue)
            }
            else -> null
        }
    }


}

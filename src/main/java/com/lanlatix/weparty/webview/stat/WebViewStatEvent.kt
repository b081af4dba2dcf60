/*
 * Describes one web_view statistics event, whose action is error, cache clearing or load, with
 * named parameters for page, request, cache, redirect, version and timing details. Callers fill
 * the EventParam fields. getStatError turns an error event that carries a uri into a client error
 * report keyed by host plus uri. The nested enums supply the string codes recorded for action,
 * cache use and redirect state.
 */
package com.lanlatix.weparty.webview.stat

import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatClientError
import com.lanlatix.frame.statistics.StatEvent
import org.json.JSONObject

class WebViewStatEvent(override val action: EventValue) : StatEvent("web_view") {
    val pageParam = EventParam("page")
    val uriParam = EventParam("uri")
    val codeParam = EventParam("code")
    val errorParam = EventParam("error")
    val resultParam = EventParam("result")
    val lastVersionParam = EventParam("last_version")
    val newVersionParam = EventParam("new_version")
    val typeParam = EventParam("type")
    val methodParam = EventParam("method")
    val cacheParam = EventParam("cache")
    val redirectParam = EventParam("redirect")
    val durationParam = EventParam("duration")
    var protocolParam = EventParam("protocol")
    val hostParam = EventParam("host")

    // Only error events without a uri produce no client error report
    override fun getStatError(): StatClientError? {
        if (action != Action.ERROR) {
            return null
        }
        // Without a uri there is no report. host falls back to empty, so host a.com and uri /x
        // give the key a.com/x.
        val uri = uriParam.getValue()?.toString() ?: return null
        val host = hostParam.getValue()?.toString() ?: ""
        // org.json drops a key when it is put with a null value, so a missing code or error is
        // left out of the extra JSON.
        val extraJson = JSONObject().apply {
            put("code", codeParam.getValue())
            put("error", errorParam.getValue())
        }
        return StatClientError("$host$uri", extraJson.toString())
    }

    enum class Action(override val value: String, val desc: String) : EventValue {
        ERROR("error", "发生错误"),
        CLEAR_CACHE("clear_cache", "清理缓存"),
        LOAD("load", "加载");
    }

    enum class Cache(override val value: String, val desc: String): EventValue {
        /**
         * Codes 0, 1 and 2 are the strings recorded for cacheParam.
         */
        NO_CACHE("0", "未用缓存"),
        DIRECT_CACHE("1", "直接使用本地缓存"),
        REDIRECT_CACHE("2", "重定向本地缓存")
    }

    enum class Redirect(override val value: String, val desc: String): EventValue {
        FALSE("0", "不是重定向"),
        TRUE("1", "是重定向")
    }
}

/*
 * Statistics event sent as "net_protocol" that covers HTTP requests and long-connection connects
 * and message sends. It holds parameters such as sequence id, uri, codes, duration, error and
 * host. Its getStatError override turns a failed request that was not cancelled into a
 * StatClientError with the code and error in a JSON detail.
 */
package com.lanlatix.frame.network.stat

import com.lanlatix.frame.statistics.EventValue
import com.lanlatix.frame.statistics.StatClientError
import com.lanlatix.frame.statistics.StatEvent
import org.json.JSONObject

class NetProtocolStatEvent(override val action: EventValue) : StatEvent("net_protocol") {
    val seqId = EventParam("seq_id")
    val uri = EventParam("uri")
    val code = EventParam("code")
    val serverCode = EventParam("server_code")
    val duration = EventParam("duration")
    val error = EventParam("error")
    val host = EventParam("host")
    var protocol: StatEvent.EventParam = EventParam("protocol")
    var newVersion = EventParam("new_version")

    /**
     * Returns null when code is 200, when no uri is set, or when error is "Canceled". Otherwise
     * the key is "host/uri", so an unset host gives just "/uri".
     */
    override fun getStatError(): StatClientError? {
        if (this.code.getValue() == 200) {
            return null
        }

        val uriStr = this.uri.getValue()?.toString() ?: return null
        if (this.error.getValue() == "Canceled") {
            return null;
        }

        val hostStr = this.host.getValue()?.toString() ?: ""
        var detail = JSONObject()
        detail.put("code", code.getValue())
        detail.put("error", error.getValue())
        return StatClientError("$hostStr/$uriStr", detail.toString())
    }

    enum class Action(override val value: String, val desc: String) : EventValue {
        HTTP("http", "http"),
        SOCKET_MSG("socket_msg", "长链接发送消息"),
        SOCKET_CONNECT("socket_connect", "长链接链接")
    }
}

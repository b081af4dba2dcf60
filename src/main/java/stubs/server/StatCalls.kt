// Report calls of the server stand-in (see LocalServer): the attribution ids the program reports (user/reportAppid),
// the client errors it reports (stat/report_client_error) and the statistics events its WeNext reporter uploads (log),
// kept as they came, newest last. All are sent before login too, so none needs a session.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object StatCalls {

    /** The bodies of user/reportAppid: appInstanceId, uid, userDeviceId, packageName, systemLang, countryCode ... */
    val appIdReports = CopyOnWriteArrayList<JsonObject>()

    /** The bodies of stat/report_client_error: deviceId, module, errorInfo, sid, region, country ... */
    val clientErrors = CopyOnWriteArrayList<JsonObject>()

    /** The bodies of log: each a list of events (event_id, event_time and the common params of one event). */
    val logUploads = CopyOnWriteArrayList<JsonArray>()

    fun register() {
        handle("user/reportAppid", needLogin = false) { call ->
            if (call.str("appInstanceId").isNullOrEmpty()) throw IllegalArgumentException("no appInstanceId")
            appIdReports.add(call.body)
            ok()
        }

        handle("stat/report_client_error", needLogin = false) { call ->
            if (call.str("module").isNullOrEmpty()) throw IllegalArgumentException("no module")
            clientErrors.add(call.body)
            ok()
        }

        handle("log", needLogin = false) { call ->
            val events = call.body.getAsJsonArray("list") ?: throw IllegalArgumentException("no events")
            logUploads.add(events)
            ok()
        }
    }
}

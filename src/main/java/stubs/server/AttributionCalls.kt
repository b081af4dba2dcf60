// Attribution calls of the server stand-in (see LocalServer): the first-open report of an install
// (user/reportFirstOpen), kept as it came, newest last. It is sent before login, so it needs no session. The
// attribution data itself goes to user/reportAppid (StatCalls).
package stubs.server

import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object AttributionCalls {

    /** The bodies of user/reportFirstOpen: installTime, gid, gclid, deviceId, uid, lang, ua, utm values ... */
    val firstOpenReports = CopyOnWriteArrayList<JsonObject>()

    fun register() {
        handle("user/reportFirstOpen", needLogin = false) { call ->
            if (call.str("deviceId").isNullOrEmpty()) throw IllegalArgumentException("no deviceId")
            firstOpenReports.add(call.body)
            ok()
        }
    }
}

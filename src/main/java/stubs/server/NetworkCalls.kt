// Network calls of the server stand-in (see LocalServer): the socket's keep-alive PING, answered with the ping
// interval the program is to keep (ms). The stand-in tracks no room membership, so inRoomId is 0.
package stubs.server

import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object NetworkCalls {

    private const val PING_INTERVAL_MS = 20_000L

    fun register() {
        // PING: userOnlineStatus, supportRtc -> { interval, inRoomId }
        handle("PING") {
            ok(mapOf("interval" to PING_INTERVAL_MS, "inRoomId" to 0L))
        }
    }
}

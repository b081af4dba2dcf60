// Device calls of the server stand-in (see LocalServer): account/updateDeviceId gives each device the server's id for
// it. A device is known by the id it already holds (deviceId) or else by its own hardware id (oldDeviceId); a device
// seen for the first time gets a new id, and the same device keeps it.
package stubs.server

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object DeviceCalls {

    /** Server device id by the ids the device sent before (its own id or the hardware one). */
    val deviceIds = ConcurrentHashMap<String, String>()

    fun register() {
        // account/updateDeviceId: deviceId, oldDeviceId, platform, gaid, androidId, mac, ... -> the device id
        handle("account/updateDeviceId", needLogin = false) { call ->
            val known = call.str("deviceId").orEmpty()
            val hardware = call.str("oldDeviceId").orEmpty()
            if (known.isEmpty() && hardware.isEmpty()) throw IllegalArgumentException("no device id")
            val id = known.takeIf { deviceIds.containsValue(it) }
                ?: deviceIds.getOrPut(hardware.ifEmpty { known }) { UUID.randomUUID().toString().replace("-", "") }
            ok(id)
        }
    }
}

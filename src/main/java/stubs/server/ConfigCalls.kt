// Global config calls of the server stand-in (see LocalServer): the server's configs by type (GlobalConfigType
// values), each a list of JSON strings, answered for the types a call asks. The name is the path of
// config.GlobalConfigApi. The configs are the server's content (globalConfigs, none until set).
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object ConfigCalls {

    /** config type -> its entries. */
    val globalConfigs = ConcurrentHashMap<Int, List<String>>()

    private val seq = AtomicLong(1)

    fun register() {
        // config/getGlobalConfig: { configs: [type] } -> { configs: { type: [entry] }, seqid }
        handle("config/getGlobalConfig", needLogin = false) { call ->
            val types = call.body.get("configs")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asInt }.orEmpty()
            ok(mapOf("configs" to types.associateWith { globalConfigs[it].orEmpty() }, "seqid" to seq.getAndIncrement()))
        }
    }
}

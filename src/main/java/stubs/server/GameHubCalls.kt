// Game hub calls of the server stand-in (see LocalServer): the version config of the web games. The name is the path
// of game.api.VersionConfigApi. The released version of each game (by game type: version, versionCode,
// minClientVersion, resourceUrl) is the server's content, kept here (none until set).
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object GameHubCalls {

    /** The released version of each game type, in the wire form of the program's GameHubItemVersionData. */
    val versions = ConcurrentHashMap<Int, Map<String, Any?>>()

    fun register() {
        // gamePlatform/common/version/config: { gameType } -> { "<gameType>": version data } (empty when none)
        handle("gamePlatform/common/version/config", needLogin = false) { call ->
            val type = call.int("gameType")
            val version = type?.let { versions[it] }
            ok(if (type != null && version != null) mapOf(type.toString() to version) else emptyMap<String, Any?>())
        }
    }
}

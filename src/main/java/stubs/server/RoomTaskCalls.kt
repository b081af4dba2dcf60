// Room task calls of the server stand-in (see LocalServer): the aladdin task's rule text. The names are the paths of
// roomtaskhttp.RoomTaskHttpService. The rule texts are the server's content, kept per language in aladdinRules
// (empty until set); a language with no text of its own gets the English one.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object RoomTaskCalls {

    /** language code -> the rule text of the aladdin task. */
    val aladdinRules = ConcurrentHashMap<String, String>()

    fun register() {
        // room_task/aladdin_rule: language -> { rule }
        handle("room_task/aladdin_rule", needLogin = false) { call ->
            val language = call.str("language").orEmpty()
            ok(mapOf("rule" to (aladdinRules[language] ?: aladdinRules["en"])))
        }
    }
}

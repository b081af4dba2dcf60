// Anchor message calls of the server stand-in (see LocalServer): the messages the server keeps for each user (a
// super gift energy box, becoming a super supporter, ...) and the user's replies to them. The names are the uris of
// anchorhttp.AnchorHttpService. A message stays pending until the user replies to it; the reply is kept.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object AnchorCalls {

    /** One message for a user, as AnchorMessage reads it; replyCode is set once the user replies. */
    class Message(val messageId: Long, val messageType: Int, val messageBody: String, val templateMessage: Int = 0) {
        val messageTime = System.currentTimeMillis()
        @Transient var replyCode: Int? = null
    }

    /** uid -> the user's messages, replied or not. */
    val messages = ConcurrentHashMap<Long, MutableList<Message>>()

    fun messagesOf(uid: Long): MutableList<Message> = messages.getOrPut(uid) { CopyOnWriteArrayList() }

    fun register() {
        handle("ANCHOR_GET_MESSAGES") { call -> ok(messagesOf(call.session!!.uid).filter { it.replyCode == null }) }
        handle("ANCHOR_REPLY_MESSAGE") { call ->
            val message = messagesOf(call.session!!.uid).firstOrNull {
                it.messageId == call.long("responseId") && it.messageType == call.int("replyType")
            } ?: return@handle fail(LocalServer.CODE_INVALID_PARAM, "no such message")
            message.replyCode = call.int("replyCode")
            ok()
        }
    }
}

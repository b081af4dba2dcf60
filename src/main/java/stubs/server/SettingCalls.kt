// Setting calls of the server stand-in (see LocalServer): the regions a user can be moved to and each user's region
// (the change-region screen), and the feedbacks users send (the feedback screen). The names are the paths of
// http.RegionHttpService and http.HttpService. Nothing is preset: no region is offered until one is added.
package stubs.server

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object SettingCalls {

    /** The codes of the regions users can be moved to, in the order they are offered. */
    val regions = CopyOnWriteArrayList<String>()

    /** uid -> the user's region code. */
    val userRegions = ConcurrentHashMap<Long, String>()

    /** The feedbacks received, each with the sender's uid and the fields of feedback.FeedbackIntent. */
    val feedbacks = CopyOnWriteArrayList<Map<String, Any?>>()

    fun register() {
        handle("region/list") { ok(regions.toList()) }
        handle("region/current") { call -> ok(mapOf("code" to userRegions[call.session!!.uid])) }
        // region/change: region -> the caller's region, when it is one of the regions offered
        handle("region/change") { call ->
            val region = call.str("region")
            if (region == null || region !in regions) return@handle fail(LocalServer.CODE_INVALID_PARAM, "unknown region")
            userRegions[call.session!!.uid] = region
            ok()
        }
        // feedback/submit: contact, content, imageUrls, type, channel, identifier
        handle("feedback/submit") { call ->
            val content = call.str("content")
            if (content.isNullOrBlank()) return@handle fail(LocalServer.CODE_INVALID_PARAM, "no content")
            feedbacks.add(
                mapOf(
                    "uid" to call.session!!.uid, "contact" to call.str("contact"), "content" to content,
                    "imageUrls" to call.str("imageUrls"), "type" to call.int("type"), "channel" to call.str("channel"),
                    "identifier" to call.str("identifier")
                )
            )
            ok()
        }
    }
}

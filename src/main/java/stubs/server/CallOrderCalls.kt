// Call order calls of the server stand-in (see LocalServer); the name is the path of matchapi.CallMatchHttpService.
// An order is a call match still waiting for a partner (CallMatchCalls.waiting), named "launcherUid:matchId" (the
// stand-in's own form). call_match/take_order (matchOrderId, takeOrderUserType): the taker gets the launcher's match
// as if matched: both are given the new voice channel (CallMatchCalls.results, so both may join the call), the
// launcher learns it by MATCH_RESULT_NOTIFY, and the taker is answered with the order and the channel. An order that
// is no longer waiting (taken, cancelled, or the taker's own) is refused with CODE_INVALID_PARAM.
package stubs.server

import java.util.concurrent.atomic.AtomicLong
import stubs.server.LocalServer.fail
import stubs.server.LocalServer.handle
import stubs.server.LocalServer.ok

object CallOrderCalls {

    private val channels = AtomicLong(710_000L)

    private fun genderOf(uid: Long) = LocalServer.state.accounts[uid]?.gender ?: -1

    fun register() {
        handle("call_match/take_order") { call ->
            val uid = call.session!!.uid
            val orderId = call.str("matchOrderId").orEmpty()
            val launcher = orderId.substringBefore(':').toLongOrNull()
            val w = launcher?.let { CallMatchCalls.waiting[it] }
            if (launcher == null || launcher == uid || w == null || "$launcher:${w.matchId}" != orderId ||
                !CallMatchCalls.waiting.remove(launcher, w)) {
                return@handle fail(LocalServer.CODE_INVALID_PARAM, "order is no longer open")
            }
            val channel = channels.incrementAndGet()
            CallMatchCalls.results["$uid:${w.matchId}"] = CallMatchCalls.Matched(launcher, genderOf(launcher), channel)
            CallMatchCalls.results["$launcher:${w.matchId}"] = CallMatchCalls.Matched(uid, genderOf(uid), channel)
            LocalServer.push(launcher, "MATCH_RESULT_NOTIFY", CallMatchCalls.outcome(launcher, w.matchId))
            ok(mapOf(
                "matchOrderInfo" to mapOf("orderId" to orderId, "matchLauncher" to launcher, "matchID" to w.matchId),
                "matchVoiceChannel" to channel,
                "hasTakeOrderReward" to false
            ))
        }
    }
}

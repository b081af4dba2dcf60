/*
 * Runs a blocking function inside a state object built from the context. The state is entered
 * before the call and left in finally, even when the function throws. An interrupt is rethrown as
 * a CancellationException that keeps the interrupt as its cause.
 */
@file:JvmName("oo00o_2")

package kotlinx.coroutines

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

fun OooO00o(
    context: CoroutineContext,
    function: () -> Any?
): Any? {
    return OooO0O0(context, function)
}

fun <T> OooO0O0(
    context: CoroutineContext,
    function: () -> T
): T {
    try {
        val state = o0O0000O(o00O0OO_2.OooO(context))
        state.OooO0Oo()
        try {
            return function()
        } finally {
            state.OooO00o()
        }
    } catch (e: InterruptedException) {
        throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
    }
}

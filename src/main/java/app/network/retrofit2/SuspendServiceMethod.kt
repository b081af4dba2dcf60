/*
 * Adapts a socket call for a suspend service method: the call adapter wraps the call, a small
 * suspend block awaits its response, and that block is started on the caller's own continuation.
 */
package app.network.retrofit2

import app.common.Result2
import app.network.converter.ResponseConverter
import app.network.socket.SocketCall
import calladapter.CallAdapter
import com.lanlatix.frame.network.socket.util.awaitResponse
import com.lanlatix.frame.network.socket.util.suspendAndThrow
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import request.RequestFactory

/**
 * The ServiceMethod of a suspend socket service method: the call is enqueued and the caller's
 * continuation (the last argument) resumes with its Result2.
 */
class SuspendServiceMethod<ResponseT, ReturnT>(
    method: Method,
    callFactory: SocketCall.SocketCallFactory,
    requestBuilder: RequestFactory.Builder,
    converter: ResponseConverter<String, ResponseT>,
    private val callAdapter: CallAdapter<ResponseT, SocketCall<ResponseT>>
) : ServiceMethod<ResponseT, ReturnT>(method, callFactory, requestBuilder, converter) {

    @Suppress("UNCHECKED_CAST")
    override fun adapt(call: SocketCall<ResponseT>, args: Array<Any>): ReturnT {
        // A suspend method called through a proxy receives its Continuation as the last argument.
        val continuation = args[args.size - 1] as Continuation<Result2<out ResponseT>>
        val adapted = callAdapter.adapt(call)
        val block: suspend () -> Result2<out ResponseT> = {
            try {
                awaitResponse(adapted)
            } catch (e: Exception) {
                // Failures of the await are handed to suspendAndThrow instead of escaping the
                // block directly.
                suspendAndThrow(e)
            }
        }
        // Returns either the finished Result2, when the block completed without suspending, or
        // COROUTINE_SUSPENDED, which tells the proxy's caller the result will arrive through the
        // continuation.
        return block.startCoroutineUninterceptedOrReturn(continuation) as ReturnT
    }
}

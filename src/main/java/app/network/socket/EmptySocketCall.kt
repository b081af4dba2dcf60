package app.network.socket

import app.common.Result2
import app.network.converter.ResponseConverter
import com.lanlatix.frame.network.data.NetworkSocketEmptyCallError
import request.Builders
import request.RequestFactory

/**
 * A SocketCall that never sends: enqueue immediately passes a Failure holding
 * NetworkSocketEmptyCallError to the callback, and cancel does nothing. Its factory hands out
 * default builders and ignores the builder, converter and arguments when creating a call, so each
 * call it makes fails the same way.
 */
class EmptySocketCall<ResponseT> : SocketCall<ResponseT> {

    override fun enqueue(callback: SocketCallback<ResponseT>) {
        callback.onResult(Result2.Failure(NetworkSocketEmptyCallError()))
    }

    override fun cancel() {
    }

    class EmptySocketCallFactory : SocketCall.SocketCallFactory {
        override fun newRequestBuilder(): RequestFactory.Builder {
            return Builders.Default()
        }

        override fun <ResponseT> create(
            requestBuilder: RequestFactory.Builder,
            responseConverter: ResponseConverter<String, ResponseT>,
            args: Array<Any>
        ): SocketCall<ResponseT> {
            return EmptySocketCall()
        }
    }
}

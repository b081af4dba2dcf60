package app.network.socket

import app.network.converter.ResponseConverter
import request.RequestFactory

/**
 * Socket request contract: a factory supplies a builder, then creates a call from it, a
 * String-reply converter and arguments; enqueue reports the outcome to a callback.
 */
interface SocketCall<T> {
    fun enqueue(callback: SocketCallback<T>)

    fun cancel()

    interface SocketCallFactory {
        fun newRequestBuilder(): RequestFactory.Builder

        fun <ResponseT> create(
            requestBuilder: RequestFactory.Builder,
            responseConverter: ResponseConverter<String, ResponseT>,
            args: Array<Any>
        ): SocketCall<ResponseT>
    }
}

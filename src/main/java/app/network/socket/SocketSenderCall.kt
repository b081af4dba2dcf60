package app.network.socket

import common.ResultCallback
import app.common.Result2
import app.network.converter.ResponseConverter
import app.socket.ApiResponse
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.frame.network.RequestSender
import com.lanlatix.frame.network.data.NetworkResultNullError
import com.lanlatix.frame.network.data.NetworkSocketRequestNullError
import request.Request
import request.RequestFactory

/**
 * Sends a request over a RequestSender and reports the converted reply to a SocketCallback as a
 * Result2. enqueue builds the request from the builder and the stored arguments; if that yields no
 * call, it fails at once without sending. The String reply passes through the ResponseConverter.
 * An ApiResponse succeeds only with code 200; other codes become the error NetworkService derives
 * from code, message and data. Any other type succeeds. cancel does nothing, and the nested
 * factory binds one sender to every call it creates.
 */
class SocketSenderCall<ResponseT>(
    private val socketSender: RequestSender,
    private val requestBuilder: RequestFactory.Builder,
    private val responseConverter: ResponseConverter<String, ResponseT>,
    private val args: Array<Any>,
) : SocketCall<ResponseT> {

    override fun enqueue(callback: SocketCallback<ResponseT>) {
        val request = requestBuilder.build(args)
        val requestCall = (request as Request).toCall()
        if (requestCall == null) {
            callback.onResult(Result2.Failure(NetworkSocketRequestNullError()))
            return
        }

        socketSender.send(requestCall, object : ResultCallback<String> {
            override fun onResult(result: String?) {
                // A null reply is converted as an empty string, and a null conversion result ends
                // in NetworkResultNullError.
                val res = responseConverter.convert(result.orEmpty())
                if (res == null) {
                    callback.onResult(Result2.Failure(NetworkResultNullError()))
                    return
                }

                val responseString = res
                val requestResult = when (responseString) {
                    is ApiResponse<*> -> {
                        if (responseString.code == 200) {
                            Result2.Success(responseString)
                        } else {
                            // Example: code 500 with a null message calls
                            // getErrorByServerCode(500, "", data).
                            Result2.Failure(
                                NetworkService.innerService.getErrorByServerCode(
                                    responseString.code,
                                    responseString.message ?: "",
                                    responseString.data
                                )
                            )
                        }
                    }
                    else -> {
                        Result2.Success(responseString)
                    }
                }
                callback.onResult(requestResult)
            }
        })
    }

    override fun cancel() {
    }

    class SocketSenderCallFactory(private val socketSender: RequestSender) : SocketCall.SocketCallFactory {
        companion object {
            fun newFactory(socketSender: RequestSender): SocketSenderCallFactory {
                return SocketSenderCallFactory(socketSender)
            }
        }

        override fun newRequestBuilder(): RequestFactory.Builder {
            // Each call returns a new builder, so requests do not share builder state.
            return Request.Builder()
        }

        override fun <ResponseT> create(
            requestBuilder: RequestFactory.Builder,
            responseConverter: ResponseConverter<String, ResponseT>,
            args: Array<Any>
        ): SocketCall<ResponseT> {
            // Calls share the factory's sender, but each keeps its own builder, converter and
            // arguments.
            return SocketSenderCall(socketSender, requestBuilder, responseConverter, args)
        }
    }
}

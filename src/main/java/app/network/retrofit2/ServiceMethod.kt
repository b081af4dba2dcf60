/*
 * Turns annotated interface methods into socket calls. Factory.create checks the method by
 * reflection and has a request builder parse its annotations once. It then reads the Result2 type
 * argument from the continuation parameter and picks a converter for that type. After that, each
 * invoke passes the shared builder, the converter and the call's arguments to the call factory,
 * and the subclass's adapt turns the resulting SocketCall into the return value.
 */
package app.network.retrofit2

import app.common.Result2
import app.network.converter.ResponseConverter
import app.network.socket.SocketCall
import calladapter.IdentityCallAdapter
import com.lanlatix.frame.network.socket.util.methodError
import com.lanlatix.frame.util.ClassUtil
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import request.RequestFactory

/**
 * These are fixed at creation, and every invoke reuses the same requestBuilder, so any state it
 * keeps carries over between calls.
 */
abstract class ServiceMethod<ResponseT, ReturnT>(
    val method: Method,
    val callFactory: SocketCall.SocketCallFactory,
    val requestBuilder: RequestFactory.Builder,
    val converter: ResponseConverter<String, ResponseT>
) : Invoker<ReturnT> {

    companion object Factory {
        /** Inspects the annotations on an interface method to construct a reusable service method.  */
        fun <ResponseT, ReturnT> create(
            callFactory: SocketCall.SocketCallFactory,
            converterFactory: ResponseConverter.ConverterFactory,
            method: Method
        ): ServiceMethod<ResponseT, ReturnT> {
            // The checks run once here, so a malformed method throws from create rather than from
            // each invoke.
            val returnType = method.genericReturnType
            if (ClassUtil.containsTypeVariableOrWildcard(returnType)) {
                throw methodError(
                    method,
                    "Method return type must not include a type variable or wildcard: %s",
                    returnType
                )
            }
            if (returnType === Void.TYPE) {
                throw methodError(
                    method,
                    "Service methods cannot return void."
                )
            }
            // parseMethod records the annotations, parameter types and suspend flag, and runs the
            // method handlers over each annotation.
            val requestBuilder = callFactory.newRequestBuilder()
            requestBuilder.parseMethod(method)
            if (!requestBuilder.isSuspend()) {
                throw methodError(
                    method,
                    "Service methods cannot suspend."
                )
            }
            // Example: for suspend fun login(req: Req): Result2<User>, the parameters are [Req,
            // Continuation<? super Result2<User>>], and the lower bound of argument 0 is
            // Result2<User>.
            val genericParameterTypes = method.genericParameterTypes
            // The last parameter of a suspend method is its continuation, typed by the declared return type.
            val suspendReturnType: Type =
                ClassUtil.getParameterLowerBound(
                    0,
                    genericParameterTypes[genericParameterTypes.size - 1] as ParameterizedType
                )
            // Result2<User> passes; a raw Result2 fails because it is not a ParameterizedType.
            if (ClassUtil.getRawType(suspendReturnType) != Result2::class.java || suspendReturnType !is ParameterizedType) {
                throw methodError(
                    method,
                    "Service methods must return Result2."
                )
            }
            // For Result2<User> this yields User, which picks the converter applied to the response
            // string.
            val responseType: Type? =
                ClassUtil.getParameterUpperBound(
                    0,
                    suspendReturnType as ParameterizedType
                )

            val adapter = IdentityCallAdapter<ResponseT>();
            // The cast only narrows the factory's result to a String-input converter; generic
            // casts are unchecked at runtime.
            val responseConverter = converterFactory.createConverter<ResponseT>(
                responseType!!
            ) as ResponseConverter<String, ResponseT>
            return SuspendServiceMethod(
                method,
                callFactory,
                requestBuilder,
                responseConverter,
                adapter
            )
        }
    }

    /**
     * Each invocation makes a new SocketCall from the same builder and converter plus this call's
     * arguments.
     */
    override fun invoke(args: Array<Any>): ReturnT {
        return adapt(callFactory.create(requestBuilder, converter, args), args)
    }

    abstract fun adapt(call: SocketCall<ResponseT>, args: Array<Any>): ReturnT

    override fun toString() = "method:$method"
}

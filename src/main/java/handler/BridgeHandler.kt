/*
 * Contract for bridge handlers keyed by a type string, plus reflection that recovers a handler's
 * request data class.
 */
package handler

import callback.JsCallback
import com.lanlatix.frame.util.toClass
import java.lang.reflect.ParameterizedType

interface BridgeHandler<ReqData, ResData> {
    val type: String
    fun handle(data: ReqData, callback: JsCallback<ResData>?)

    // helper in accompanying object for type resolution
    companion object TypeResolver {
        fun <T, R> resolveDataClass(data: BridgeHandler<T, R>): Class<T>? {
            // This reads the first interface the class declares directly, so BridgeHandler must be
            // listed first; for LogHandler it yields LogRes.
            val t = data.javaClass.genericInterfaces[0]
            val actual = (t as? ParameterizedType)?.actualTypeArguments?.get(0)
            return actual?.toClass() as? Class<T>
        }
    }
}

/*
 * Callback contract a bridge handler uses to answer a script call.
 */
package callback

import com.lanlatix.weparty.webview.jsbridge.data.JSResponse

interface JsCallback<T> {
    fun resolve(data: T)
    fun reject(code: Int, message: String? = null)
    fun onError(error: JSResponse.JSError)
}

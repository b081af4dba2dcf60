/*
 * Routes JSON requests posted from page JavaScript to registered handlers and returns each result
 * by evaluating JavaScript in the web view. postMessageToNative moves each request to the UI
 * thread, where handleRequest parses it, checks the page URLs against JSBridgeManager, and passes
 * type 1 requests on to dispatchRequest. dispatchRequest picks a handler by method name, converts
 * the data string to that handler's data type and calls it with a ResponseCallback. The callback
 * serializes a JSResponse and calls the page function named by the request's callback id, while
 * notifyNativeMessage pushes messages the page did not ask for to window.notifyMessage.
 */
package webview.jsbridge

import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.annotation.UiThread
import com.lanlatix.frame.data.json.fromJson2
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.frame.util.runOnUiThread
import app.log.Logger2
import callback.JsCallback
import handler.BridgeHandler
import handler.LogHandler
import handler.StatHandler
import message.JsRequest
import message.NativeMessage
import com.lanlatix.weparty.webview.WebViewController
import com.lanlatix.weparty.webview.jsbridge.data.JSResponse
import com.lanlatix.weparty.webview.jsbridge.manager.JSBridgeManager
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
class JsBridge constructor(val webView: WebViewController, private val interfaceName: String) : NativeBridge {

    /**
     * Keyed by each handler's type string, which is matched against the methodName the page sends;
     * generics are erased here and restored by a cast at call time.
     */
    private val methodHandlers = HashMap<String, BridgeHandler<Any, Any>>()

    /**
     * Every bridge answers the stat and log methods without further registration.
     */
    init {
        registerMethod(StatHandler())
        registerMethod(LogHandler())
    }

    /**
     * Each outcome answers through the callback built from the request, so denied or mistyped
     * requests still get an error on the page, unless the callbackId is empty.
     */
    @UiThread
    private fun handleRequest(requestMessage: String?) {
        val request = JsRequest.parse(requestMessage)
        val callback = ResponseCallback(request.callbackId, request.methodName)
        // The URL check comes before the type check, so a denied page gets CLIENT_DENIED even when
        // the request type is unknown.
        if (isUrlDenied()) {
            callback.onError(JSResponse.JSError.CLIENT_DENIED)
            return
        }
        // 类型1为JS请求
        if (request.type == 1) {
            dispatchRequest(request, callback)
        } else {
            callback.onError(JSResponse.JSError.UNKNOWN_REQUEST_TYPE)
        }
    }

    /**
     * 校验并获取响应处理结果
     */
    fun dispatchRequest(request: JsRequest, callback: ResponseCallback) {
        val methodName = request.methodName
        if (methodName.isEmpty()) {
            callback.onError(JSResponse.JSError.REQUEST_METHOD_NAME_NULL)
            return
        }
        val handler = methodHandlers[methodName]
        if (handler == null) {
            callback.onError(JSResponse.JSError.CLIENT_NO_REGISTER_HANDLE_METHOD)
            return
        }
        //方法不为空 但是处理数据类型为空
        val handlerClass = BridgeHandler.resolveDataClass(handler)
        if (handlerClass == null) {
            callback.onError(JSResponse.JSError.CLIENT_HANDLE_REQUEST_DATA_TYPE_ERROR)
            return
        }
        //方法不为空 处理类型不为空 获取传递数据 或数据解析失败，前端未传递数据或数据字段错误
        val requestData: String? = request.data
        // Handlers typed Any get a fresh placeholder object whatever the data; Void or missing
        // data gives null; String gets the raw text; any other class is parsed from JSON. Example:
        // a String handler sent "abc" receives "abc", but sent empty data it gets null and fails
        // with the parse error below.
        val requestDataContent: Any? = if (handlerClass == Any::class.java) {
            Any()
        } else if (handlerClass == Void::class.java ||
            handlerClass == Void::class.java || requestData.isNullOrEmpty()
        ) {
            null
        } else if (handlerClass == String::class.java) {
            requestData
        } else {
            requestData.fromJson2<Any>(handlerClass)
        }
        // Null from any branch above ends the request with a parse error, except for Void
        // handlers, which take no data.
        if (requestDataContent == null && handlerClass != Void::class.java) {
            callback.onError(JSResponse.JSError.CLIENT_HANDLE_REQUEST_DATA_PARSE_ERROR)
            return
        }
        (handler as BridgeHandler<Any?, Any>).handle(requestDataContent, callback)
    }

    /**
     * 检验JS注入安全性
     */
    fun isUrlDenied(): Boolean {
        val url = webView.getUrl() ?: ""
        val originalUrl = webView.getOriginalUrl() ?: ""
        return !JSBridgeManager.instance.isBridgeUrl(url) && !JSBridgeManager.instance.isBridgeUrl(
            originalUrl
        ) ||
            JSBridgeManager.instance.isBlockedUrl(url) ||
            JSBridgeManager.instance.isBlockedUrl(originalUrl)
    }

    override fun getInterfaceName(): String {
        return interfaceName
    }

    /**
     * The JSON is quoted as a JavaScript string literal, so the page receives a string that it
     * must parse itself; evaluation is posted to the UI thread, so callers may use any thread.
     */
    override fun <T> notifyNativeMessage(message: NativeMessage<T>) {
        val messageStr = message.toJson2()
        if (messageStr.isNullOrEmpty()) {
            Logger2.e("tag_web_view_js_bridge", "notifyNativeMessage, message is empty")
            return
        }
        val js = "javascript:window.notifyMessage(${JSONObject.quote(messageStr)})"
        runOnUiThread {
            webView.evaluateJavascript(js, null)
        }
    }

    @UiThread
    override fun <T, R> registerMethod(method: BridgeHandler<T, R>) {
        // Handlers are keyed by type, so a later handler with the same type replaces the
        // earlier one, including the defaults registered in init.
        methodHandlers[method.type] = method as BridgeHandler<Any, Any>
    }

    /**
     * WebView calls JavascriptInterface methods off the UI thread, so handling is posted to the UI
     * thread before any handler or methodHandlers lookup runs.
     */
    @JavascriptInterface
    fun postMessageToNative(requestMessage: String?) {
        runOnUiThread {
            handleRequest(requestMessage)
        }
    }

    /**
     * One instance per request; onError, reject and resolve each build a JSResponse carrying
     * callbackId and send it, and each call evaluates JavaScript again.
     */
    inner class ResponseCallback(
        val callbackId: String,
        private val methodName: String?
    ) :
        JsCallback<Any> {
        private fun sendResponse(response: JSResponse<Any>) {
            // Without a callback id there is no page function to call, so the response is only
            // logged.
            if (TextUtils.isEmpty(callbackId)) {
                Logger2.e(
                    "tag_web_view_js_bridge",
                    "sendResponseToJS, methodName:" + methodName
                        + ", response:" + response
                        + ", callbackId is empty"
                )
                return
            }
            val responseStr = response.toJson2()
            if (responseStr.isNullOrEmpty()) {
                Logger2.e(
                    "tag_web_view_js_bridge",
                    "sendResponseToJS, methodName:" + methodName
                        + ", response:" + response
                        + ", to json error"
                )
                return
            }
            runOnUiThread {
                // The id is quoted so it indexes window as a property name, while the response
                // JSON goes in unquoted as an object literal. Example: id cb_1 produces
                // window["cb_1"]({...}).
                evaluateJavascript2("javascript:window[${JSONObject.quote(callbackId)}]($responseStr)")
            }
        }

        fun evaluateJavascript2(js:String){
            webView.evaluateJavascript(js,null)
        }

        override fun onError(jsError: JSResponse.JSError) {
            Logger2.e(
                "tag_web_view_js_bridge",
                "reject, methodName:" + methodName + ", callbackId:" + callbackId
                    + ", error:" + jsError.message
            )
            val response = JSResponse<Any>(
                jsError.code,
                jsError.message,
                callbackId
            )
            sendResponse(response)
        }

        /**
         * A null message becomes an empty string in both the log line and the response.
         */
        override fun reject(code: Int, message: String?) {
            Logger2.e(
                "tag_web_view_js_bridge",
                "reject, methodName:" + methodName + ", callbackId:" + callbackId
                    + ", error:" + (message ?: "")
            )
            val response = JSResponse<Any>(
                code,
                message ?: "",
                callbackId
            )
            sendResponse(response)
        }

        override fun resolve(responseData: Any) {
            // Only callbackId and data are passed, so code and message take JSResponse's default
            // values.
            val response = JSResponse(callbackId = callbackId, data = responseData)
            sendResponse(response)
        }
    }
}

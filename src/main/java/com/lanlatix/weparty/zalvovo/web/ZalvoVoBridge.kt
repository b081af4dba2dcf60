/*
 * Carries messages both ways between the app and a game page running in a WebView. Outbound,
 * callGame wraps data with an optional callback id, parks the callback in pendingCallbacks under a
 * 10-second timeout and evaluates callGameMethod in the page. Inbound, callNativeMethod moves to
 * the UI thread, and handleNativeResponse checks whether the methodName is a pending callback id,
 * which completes that call. Any other request goes to dispatchRequest, which finds the handler
 * stored by registerMethod, converts the data to the handler's type and answers through a
 * GameJsCallback. That callback replies by calling callGame again with the request's callback id
 * as the method name.
 */
package com.lanlatix.weparty.zalvovo.web

import android.webkit.JavascriptInterface
import androidx.annotation.UiThread
import webview.jsbridge.NativeBridge
import callback.JsCallback
import cocos.bridge.CocosJsRequest
import com.lanlatix.frame.data.json.fromJson2
import com.lanlatix.frame.data.json.toJson2
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.FrameEvent
import com.lanlatix.frame.game.CallbackInfo
import com.lanlatix.frame.game.GameCallback
import com.lanlatix.frame.game.GameErrorCode
import com.lanlatix.frame.game.SendToGameData
import com.lanlatix.frame.util.runOnUiThread
import com.lanlatix.frame.util.toJsonObject
import com.lanlatix.weparty.webview.WebViewController
import com.lanlatix.weparty.webview.jsbridge.data.JSResponse
import com.google.gson.annotations.SerializedName
import handler.BridgeHandler
import app.log.Logger2
import message.NativeMessage
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * 与互动游戏框架交互的桥接器，负责接收和响应来自游戏框架的消息，并将其分发到相应的处理方法中。同时也负责向游戏框架发送消息。
 */
class ZalvoVoBridge(
    private val webView: WebViewController,
    private val interfaceName: String
) : BaseFrame<FrameEvent>(), NativeBridge {

    companion object

    /**
     * Ids start from the current time in milliseconds and go up by one, so a seed of 5000 gives
     * "5001" first.
     */
    private val callbackCounter = AtomicLong(System.currentTimeMillis())
    private val methodHandlers = HashMap<String, BridgeHandler<Any, Any>>()

    override fun getInterfaceName(): String {
        return interfaceName
    }

    override fun <T> notifyNativeMessage(nativeMessage: NativeMessage<T>) {
        val message = nativeMessage.toJson2()
        // If serialization yields null or empty, nothing reaches the page.
        if (message.isNullOrEmpty()) {
            Logger2.e("tag_web_view_js_bridge", "notifyNativeMessage, message is empty")
            return
        }
        // 以 JS 字符串字面量传入，避免消息内容破坏脚本
        val js = "javascript:window.notifyMessage(${JSONObject.quote(message)})"
        runOnUiThread { webView.evaluateJavascript(js, null) }
    }

    @UiThread
    override fun <T, R> registerMethod(method: BridgeHandler<T, R>) {
        // The unchecked cast is what lets dispatchRequest store every handler in one map and later
        // pass it data of its resolved type.
        methodHandlers[method.type] = method as BridgeHandler<Any, Any>
    }

    // region 调用游戏方法
    private val pendingCallbacks = ConcurrentHashMap<String, CallbackInfo>()

    fun callGame(methodName: String, data: Any, callback: GameCallback<Any>? = null) {
        Logger2.i("tag_cocos_web_call", "callGame start, methodName:$methodName data:$data")

        var callbackId: String? = null
        if (callback != null) {
            // Without a callback no id is made, and SendToGameData carries a null id.
            callbackId = nextCallbackId()
        }

        val jsData = SendToGameData(callbackId, data).toJson2()
        if (jsData.isNullOrEmpty()) {
            Logger2.e("tag_cocos_web_call", "callGame, data:$data to json is null")
            // This fails before any entry or timeout exists, so the callback fires exactly once
            // here.
            callback?.onError(GameErrorCode.DATA_TO_JSON_ERROR.code)
            return
        }

        if (callback != null) {
            val callbackTimeoutRunnable = Runnable {
                // The map removal settles the race with a reply. Whichever of this runnable or
                // handleNativeResponse removes the entry first owns the callback, and the other
                // does nothing.
                if (pendingCallbacks.remove(callbackId) == null) return@Runnable
                Logger2.e("tag_game_call_game", "callGame, data:$data callback timeout")
                callback.onError(GameErrorCode.CALLBACK_TIMEOUT.code)
            }
            val callbackInfo = CallbackInfo(callback, callbackTimeoutRunnable)
            pendingCallbacks[checkNotNull(callbackId)] = callbackInfo
            // 超时回调
            runOnSerialHandler(callbackTimeoutRunnable, 10000L)
        }

        // The data is already a JSON string, so it is nested as a string field, and the payload is
        // inserted into the script as a JS object literal.
        val payload = CallGamePayload(method = methodName, data = jsData).toJson2()
        callJavascript("javascript:callGameMethod($payload)")
    }

    fun callJavascript(js: String) {
        val webView = webView.getWebView()
        // A detached WebView drops the call silently, and any registered callback still ends with
        // CALLBACK_TIMEOUT after 10 seconds.
        if (!webView.isAttachedToWindow) {
            Logger2.e("tag_cocos_web_call", "callJavascript, webview is null or invalid")
            return
        }
        // WebView 需在主线程调用
        webView.post {
            webView.evaluateJavascript(js, null)
        }
    }

    @UiThread
    fun handleNativeResponse(jsonStr: String?) {
        val request = CocosJsRequest.parse(jsonStr)
        // The game answers a callGame by sending the callback id as methodName. A hit here means
        // this is a reply, not a new request.
        val callbackInfo = pendingCallbacks.remove(request.methodName)
        if (callbackInfo != null) {
            handleCallbackResponse(request, callbackInfo)
            return
        }
        // 普通调用，根据方法名称调用方法
        dispatchRequest(request, GameJsCallback(request.callbackMethod.orEmpty(), request.methodName))
    }

    fun handleCallbackResponse(request: CocosJsRequest, callbackInfo: CallbackInfo) {
        // 已收到回调，取消超时任务
        removeFromSerialHandler(callbackInfo.runnable)
        val callback = callbackInfo.callback
        val data = request.data?.toJsonObject()
        if (data == null) {
            callback.onError(GameErrorCode.CALLBACK_DATA_NULL.code)
            return
        }

        // A missing code reads as 0.
        val code = data.optInt("code")
        if (code != GameErrorCode.SUCCESS.code) {
            callback.onError(code)
            return
        }

        val dataType = GameCallback.resolveDataClass(callback)
        if (dataType == null) {
            callback.onError(GameErrorCode.DATA_TYPE_ERROR.code)
            return
        }

        // Callbacks typed as Any get a placeholder object, and the payload is ignored.
        if (dataType == Any::class.java) {
            callback.onSuccess(Any())
            return
        }

        // Only an object under "data" is read. A string, array or missing value makes dataJson
        // null, which ends in DATA_PARSE_ERROR. String callbacks receive the object's raw JSON
        // text.
        val dataJsonObject = data.optJSONObject("data")
        val dataJson = dataJsonObject?.toString()
        val parsedData: Any? = when {
            dataType == Void::class.java || dataType == Void::class.javaObjectType -> null
            dataJson.isNullOrEmpty() -> null
            dataType == String::class.java -> dataJson
            else -> dataJson.fromJson2(dataType)
        }

        if (parsedData == null) {
            callback.onError(GameErrorCode.DATA_PARSE_ERROR.code)
            return
        }
        callback.onSuccess(parsedData)
    }

    @JavascriptInterface
    fun callNativeMethod(json: String?) {
        // JavaScript interface methods run off the main thread, so the work is posted to the UI
        // thread where the handler map is used.
        runOnUiThread { handleNativeResponse(json) }
    }

    inner class CallGamePayload(
        @SerializedName("method")
        private val method: String,
        @SerializedName("data")
        private val data: String?
    )

    fun nextCallbackId(): String {
        return callbackCounter.incrementAndGet().toString()
    }

    // endregion

    // region 响应游戏方法
    fun dispatchRequest(request: CocosJsRequest, callback: GameJsCallback) {
        val methodName = request.methodName
        // An empty name is rejected before lookup, so "" never matches a handler.
        if (methodName.isEmpty()) {
            callback.onError(JSResponse.JSError.REQUEST_METHOD_NAME_NULL)
            return
        }

        val handler = methodHandlers[methodName]
        if (handler == null) {
            callback.onError(JSResponse.JSError.CLIENT_NO_REGISTER_HANDLE_METHOD)
            return
        }

        val dataType = BridgeHandler.resolveDataClass(handler)
        if (dataType == null) {
            callback.onError(JSResponse.JSError.CLIENT_HANDLE_REQUEST_DATA_TYPE_ERROR)
            return
        }

        val requestData = request.data
        val handleData: Any? = when {
            dataType == Any::class.java -> {
                // Handlers typed as Any run with a placeholder and skip all parsing.
                handler.handle(Any(), callback)
                return
            }

            dataType == Void::class.java || dataType == Void::class.javaObjectType -> null
            requestData.isNullOrEmpty() -> null
            dataType == String::class.java -> requestData
            else -> requestData.fromJson2(dataType)
        }

        // Void handlers take no data, so their null is passed on.
        if (handleData == null && dataType != Void::class.java) {
            callback.onError(JSResponse.JSError.CLIENT_HANDLE_REQUEST_DATA_PARSE_ERROR)
            return
        }
        (handler as BridgeHandler<Any?, Any>).handle(handleData, callback)
    }
    // endregion

    inner class GameJsCallback(val callbackId: String, val methodName: String?) : JsCallback<Any> {
        /**
         * Success and both error paths build a JSResponse tagged with callbackId, so the page can
         * match it to its request.
         */
        override fun resolve(data: Any) {
            val success = JSResponse(callbackId = callbackId, data = data)
            sendResponse(success)
        }

        override fun reject(code: Int, message: String?) {
            Logger2.e("tag_web_view_js_bridge", "reject, methodName:$methodName, callbackId:$callbackId, error:${message.orEmpty()}")
            val error = JSResponse<Any>(code = code, message = message.orEmpty(), callbackId = callbackId)
            sendResponse(error)
        }

        override fun onError(error: JSResponse.JSError) {
            Logger2.e("tag_web_view_js_bridge", "reject, methodName:$methodName, callbackId:$callbackId, error:${error.message}")
            sendResponse(JSResponse<Any>(code = error.code, message = error.message, callbackId = callbackId))
        }

        /**
         * Replies go through callGame with callbackId as the method name and no callback, so no
         * reply waits for an acknowledgement.
         */
        fun sendResponse(response: JSResponse<Any>) {
            if (callbackId.isEmpty()) {
                Logger2.w("tag_web_view_js_bridge", "sendResponseToJS, methodName:$methodName, response:$response, callbackId is empty")
                return
            }

            runOnUiThread { callGame(callbackId, response) }
        }
    }
}

package webview.jsbridge

import handler.BridgeHandler
import message.NativeMessage

/**
 * Two-way channel where native pushes messages to JS and JS calls registered handlers.
 */
interface NativeBridge {
    /**
     * 通知消息给JS
     */
    fun <T> notifyNativeMessage(message: NativeMessage<T>)

    /**
     * 注册方法给JS调用
     * @param method 注册的方法
     */
    fun <T, R> registerMethod(method: BridgeHandler<T, R>)

    /**
     * 获取接口名称
     * @return 接口名称
     */
    fun getInterfaceName(): String
}

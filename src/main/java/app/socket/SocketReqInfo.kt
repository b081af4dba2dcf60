/*
 * Tracks one socket request: sequence id, uri, send time, callback and its timeout task.
 */
package app.socket

data class SocketReqInfo(
    val seqId: Long,
    val uri: String,
    val reqTime: Long,
    val callback: SocketMsgCallback,
    var isCoreReq: Boolean = false
) {
    /**
     * 请求超时通知的runnable.
     */
    var timeoutRunnable: Runnable? = null
}

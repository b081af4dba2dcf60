/*
 * Receives a result code and optional message for a tracked socket request.
 */
package app.socket

interface SocketMsgCallback {
    /**
     * 信息回调.
     */
    fun onMsg(reqInfo: SocketReqInfo, code: Int, message: String? = null)
}

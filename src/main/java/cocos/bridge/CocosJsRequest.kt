/*
 * Parses a JSON message into a method name, the "data" object re-serialized as text, and a
 * callback name. Empty or malformed input gives an empty method name instead of throwing.
 */
package cocos.bridge

import org.json.JSONObject

data class CocosJsRequest(
    val methodName: String = "",
    var data: String? = null,
    val callbackMethod: String? = null
) {

    companion object {
        fun parse(message: String?): CocosJsRequest {
            if (message.isNullOrEmpty()) {
                return CocosJsRequest("", "", null)
            }
            return try {
                val json = JSONObject(message)
                val methodName = json.optString("method", "")
                // A "data" value that is not a JSON object yields null.
                val data = json.optJSONObject("data")
                val callbackMethod = json.optString("callback_method", "")
                CocosJsRequest(
                    methodName,
                    data?.toString(),
                    callbackMethod
                )
            } catch (e: Exception) {
                return CocosJsRequest()
            }
        }
    }
}

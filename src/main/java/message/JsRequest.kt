/*
 * Holds one script-to-native request and parses it from JSON, falling back to default values
 * rather than throwing.
 */
package message

import org.json.JSONObject

data class JsRequest(
    val type: Int = 0,      // 对应 type
    val methodName: String = "", // 对应 method
    val callbackId: String = "", // 对应 callback_id
    var data: String? = null // 通用数据
) {
    companion object JsRequestParser {
        // 把原始字符串 JSON 解析为 JsRequest
        fun parse(s: String?): JsRequest {
            if (s.isNullOrEmpty()) return JsRequest()
            try {
                val jsonObj = JSONObject(s)

                val t = jsonObj.optInt("type", 0)

                val services = jsonObj.optString("method", "")

                val callbackId = jsonObj.optString("callback_id", "")

                // Only a JSON object is kept: {"data":{"tag":"a"}} gives the string {"tag":"a"},
                // while a string or array gives null.
                val data = jsonObj.optJSONObject("data")

                return JsRequest(t, services, callbackId, data?.toString())
            } catch (e: Exception) {
                return JsRequest()
            }
        }
    }
}

/*
 * Carries one push notification; only pushId and messageType are required, and btnText stays
 * mutable.
 */
package app.push

data class PushMessage(
    val pushId: Long, val messageType: Long, val pushTitle: String? = null,
    val pushContent: String? = null, var btnText: String? = null,
    val deeplink: String? = null, val paramMap: Map<String, String>? = null
)

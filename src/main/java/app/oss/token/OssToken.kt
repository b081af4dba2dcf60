/*
 * Holds temporary credentials, with the expiry given both as a number and as a GMT-format string.
 */
package app.oss.token

data class OssToken(
    val secretId: String,
    val secretKey: String,
    val token: String,
    val expiredTimeS: Long,
    val expirationInGMTFormat: String
)

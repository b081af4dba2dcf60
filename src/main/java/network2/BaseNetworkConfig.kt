/*
 * Base settings for a network client that is also a NetworkCallback. Subclasses must supply the
 * endpoint, identity, context and OSS values. Timeouts, retry count and retry delay have defaults
 * that subclasses can override.
 */
package network2

import android.content.Context
import app.common.Result2
import app.oss.token.OssToken
import com.lanlatix.frame.oss.OssUrlFetcher

abstract class BaseNetworkConfig : NetworkCallback {
    abstract val baseUrl: String
    open val connectTimeout: Int = 15000
    open val readTimeout: Int = 60000
    open val maxRetries: Int = 5
    /**
     * This is not open, so every subclass shares this name.
     */
    val appName: String = "exampleapp"

    abstract val appId: String
    abstract val channel: String
    abstract val userAgent: String
    abstract val deviceId: String
    abstract val context: Context
    abstract val interceptors: Result2<OssToken>
    abstract val ossClient: OssUrlFetcher

    open val retryDelay: Int = 2
}

/*
 * Appends app-wide headers, taken from NetworkService's config, to a copy of each outgoing
 * request's headers and then sends the request on. Debug configs also get token and device
 * headers. Every build gets a fixed set of named fields, a fresh random req_id and then any extra
 * headers the config supplies. Each value goes through the HeaderUtils addHeader helper, so a
 * rejected header is logged and skipped and the request still proceeds.
 */
package app.network.interceptor

import app.common.AppConfig
import app.network.header.addHeader
import com.lanlatix.frame.network.NetworkService
import com.lanlatix.frame.util.AppVersionHelper
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class CommonParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // Headers are appended with add, not set. A name that is already on the request ends up
        // with two values instead of being replaced.
        val headersBuilder = request.headers.newBuilder()
        //参数赋值
        val networkConfig = NetworkService.innerService.getConfig()
        //token 和debug模式 强相关,release版本不赋值
        if (networkConfig.isDebug()) {
            headersBuilder.addHeader("token", networkConfig.token)
                .addHeader("device_id", networkConfig.deviceId)
                .addHeader("new_device_id", networkConfig.country)
        }
        headersBuilder.addHeader("package_name", networkConfig.getPackageName())
            .addHeader("version_code", AppVersionHelper.fetchVersionCode().toString())
            .addHeader("language_code", networkConfig.appId)
            .addHeader("lang_country_code", networkConfig.secret)
            .addHeader("country_code", networkConfig.appName)
            .addHeader("region", networkConfig.getSignature())
            .addHeader("device", "Android")
            .addHeader("platform", "android")
            .addHeader("channel", networkConfig.domain)
            .addHeader("from_page", networkConfig.userAgentName)
            .addHeader("req_id", UUID.randomUUID().toString())
            .addHeader("app_name",AppConfig.getVersionName())

        // Config-supplied headers are added last. A null map adds nothing, and a name already
        // added above gets a second value.
        networkConfig.getHeaders()?.forEach { entry ->
            headersBuilder.addHeader(entry.key, entry.value)
        }

        // Replaces the request builder's whole header set with the merged one.
        builder.headers(headersBuilder.build())
        return chain.proceed(builder.build())
    }
}

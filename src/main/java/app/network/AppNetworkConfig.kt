package app.network

import app.oss.config.OssConfig
import com.lanlatix.frame.oss.OssService
import com.lanlatix.weparty.App
import okhttp3.OkHttpClient

/**
 * Reads each value from the App instance on every call; nothing here is cached.
 */
class AppNetworkConfig : OssConfig {
    override fun getHttpClient(): OkHttpClient = App.Companion.instance.getNetworkService().httpClient

    override fun getBucket(): String =
        App.Companion.instance.getOssService().bucketName

    override fun getTokenProvider(): OssService =
        App.Companion.instance.getOssService()
}

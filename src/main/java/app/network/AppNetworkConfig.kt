package app.network

import app.oss.config.OssConfig
import com.lanlatix.frame.oss.OssService
import com.lanlatix.weparty.App
import okhttp3.OkHttpClient

/**
 * Reads each value from the App instance on every call; nothing here is cached. The download service's client is the
 * network service's download client: the protocol client sends every request to the API host.
 */
class AppNetworkConfig : OssConfig {
    override val httpClient: OkHttpClient get() = App.Companion.instance.getNetworkService().getDownloadClient()

    override val bucket: String
        get() = App.Companion.instance.getOssService().getBucketName()

    override val tokenProvider: OssService
        get() = App.Companion.instance.getOssService()
}

package app.oss.config

import com.lanlatix.frame.oss.OssService
import okhttp3.OkHttpClient

/**
 * This groups the bucket name, the token-providing OssService and the client used by the OSS
 * setup.
 */
interface OssConfig {

    /**
     * oss bucket
     * 一个 Bucket 代表的就是 OSS 上的一个存储空间。在使用 OSS 服务之前，您需要创建至少一个 Bucket 来存储文件（Object）。
     *
     * @return
     */
    val bucket: String

    /**
     * 获取Token 方法
     *
     * @return
     */
    val tokenProvider: OssService

    /**
     * okhttp3 对象
     *
     * @return
     */
    val httpClient: OkHttpClient
}

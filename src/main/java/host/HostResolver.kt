package host

import com.lanlatix.frame.network.data.HostError

/**
 * host is the current host after mapping through getReplaceHost.
 */
interface HostResolver {
    val host: String
    fun getReplaceHost(oldHost: String): String

    /**
     * 清空全部缓存的配置
     */
    fun clear()

    /**
     * 主动清除host异常
     */
    fun resetHostErrors(host: String)

    /**
     * 主动标记该host异常，当host接口错误累计6次时，移除该host
     * @param host host
     * @param error 错误信息
     */
    fun markHostError(host: String, error: HostError)
}

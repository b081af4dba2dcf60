/*
 * Gson-mapped network fallback settings: hostname-to-IP bindings for DNS, primary and backup host
 * lists for building request URLs, and replacement pairs for addresses in embedded H5 pages.
 */
package app.fensaro.config

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class NetAntiBanConfig(
    // 绑定域名和IP，解决DNS解析不了问题
    @SerializedName("dns")
    var dns: Map<String, String>,
    // host使用于https://+host+...的网络请求
    @SerializedName("host")
    var host: List<String>,
    // 使用于调用方法https://+host+方法名+参数的网络请求
    @SerializedName("backup_host")
    var backupHost: List<String>,
    // 使用于前端嵌套H5页面的地址转换
    @SerializedName("replace")
    var replace: Map<String, String>
)

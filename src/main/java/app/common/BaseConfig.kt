/*
 * Supplies the build and feature settings that AppConfig reads; AppConfig uses its own defaults
 * only until an implementation is set up.
 */
package app.common

interface BaseConfig {

    /**
     * 获取当前构建版本类型是否为调试版本
     */
    val isDebug: Boolean

    /**
     * 获取当前应用的唯一标识。
     */
    val appId: String

    /**
     * 获取是否启用监控事件上报
     */
    val isReportEnabled: Boolean

    /**
     * 获取是否启用native监控
     */
    val isNativeEnabled: Boolean

    /**
     * 获取当前版本名
     */
    val versionName: String

    /**
     * 应用渠道
     */
    val channel: String
}

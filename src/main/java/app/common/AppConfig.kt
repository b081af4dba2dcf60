/*
 * Holds the BaseConfig given to setup and exposes its values. Before setup, the string getters
 * return empty strings, and isDebug, isReportEnabled and isNativeEnabled return true.
 */
package app.common

object AppConfig {
    var baseConfig: BaseConfig? = null

    fun setup(baseConfig: BaseConfig) {
        this.baseConfig = baseConfig
    }

    fun getVersionName(): String {
        return baseConfig?.versionName ?: ""
    }

    fun isDebug(): Boolean {
        return baseConfig?.isDebug ?: true
    }

    fun getAppId(): String {
        return baseConfig?.appId ?: ""
    }

    fun getChannel(): String {
        return baseConfig?.channel ?: ""
    }

    fun isReportEnabled(): Boolean {
        return baseConfig?.isReportEnabled ?: true
    }

    fun isNativeEnabled(): Boolean {
        return baseConfig?.isNativeEnabled ?: true
    }
}

/*
 * Sets out the app's language contract: read-only views of the active country, tag and language,
 * the system language and the supported list, plus init, context wrapping, explicit language
 * changes and reapplying the language after configuration changes.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import com.lanlatix.frame.locale.language.data.Language

interface LocaleManager {

    /**
     * 国家码缩写 eg：CN
     */
    val countryCode: String

    /**
     * 语言标识 eg：en
     */
    val languageTag: String

    /**
     * 当前语言
     */
    val currentLanguage: Language

    /**
     * 系统语言
     */
    val systemLanguage: String?

    /**
     * 当前支持的语言
     */
    val supportedLanguages: List<Language>

    /**
     * 初始化
     */
    fun init()

    /**
     * 包装附加Context
     */
    fun wrapContext(context: Context): Context

    /**
     * 更新app语言
     */
    fun setLanguage(language: Language)

    /**
     * 配置变更时重新应用当前语言
     */
    fun onConfigurationChanged(newConfig: Configuration)
}

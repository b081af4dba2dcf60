/*
 * Keeps the app's current locale and pushes it into the app resources, the JVM default locale and
 * the language provider. init picks a starting locale. setLanguage and onConfigurationChanged both
 * go through updateLocale, which drops any locale whose language the provider does not list.
 * wrapContext, languageTag and countryCode read the shared currentLocale, which is English until a
 * supported locale is applied.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import androidx.annotation.RequiresApi
import app.locale2.LanguageProvider
import app.log.Logger2
import com.lanlatix.frame.locale.language.data.Language
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ProcessNameUtil
import java.util.Locale

class LocaleManagerImpl(val config: LanguageProvider) : LocaleManager {

    companion object {
        const val TAG = "tag_language"
    }

    val defaultLanguage = Language.EN
    var currentLocale = defaultLanguage.locale
    override var currentLanguage: Language = defaultLanguage

    /**
     * 从配置中获取locale，语言为空时返回null，主要用于初始化
     */
    val systemLocale: Locale?
        get() {
            val systemLocale = config.getLocale()
            return if (systemLocale.language.isEmpty()) {
                null
            } else {
                systemLocale
            }
        }

    /**
     * 获取当前正在使用的locale
     */
    val appLocale: Locale?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 on, only the first entry of the app's locale list is used.
            AppUtil.appContext.resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            AppUtil.appContext.resources.configuration.locale
        }

    /**
     * 语言标识
     */
    override val languageTag: String
        get() = when {
            currentLocale.language === Language.ID.locale.language -> {
                "id"
            }
            // Chinese outside mainland China gives the traditional tag: zh-HK gives zh_TW and
            // zh-CN gives zh. Plain zh also gives zh_TW, because its empty country is not CN.
            currentLocale.language == "zh" && currentLocale.country.uppercase() != "CN" -> {
                "zh_TW"
            }
            else -> {
                currentLocale.language ?: ""
            }
        }

    /**
     * On API 24 and later this caps the font scale at 1.25, so 1.3 becomes 1.25 and 1.0 stays. It
     * changes the passed context's configuration in place and builds a new context with
     * currentLocale. Older APIs get the context back unchanged.
     */
    override fun wrapContext(context: Context): Context {
        var newContext = context

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val config = context.resources.configuration
            // 字体缩放最大为1.25
            val level = 1.25f
            val fontScale = config.fontScale
            if (fontScale > level) config.fontScale = level

            config.setLocale(currentLocale)

            val localeList = LocaleList(currentLocale)
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)

            newContext = context.createConfigurationContext(config)
        }

        return newContext
    }

    /**
     * Matches on language only, so en-GB counts as supported when any supported language has the
     * language en.
     */
    fun isSupportedLocale(locale: Locale): Boolean {
        val supportedLanguages = supportedLanguages
        return supportedLanguages.firstOrNull { it.locale.language == locale.language } != null
    }

    fun applyConfigLocale(locale: Locale) {
        config.setLocale(locale)
    }

    @RequiresApi(Build.VERSION_CODES.N)
    fun updateLocaleApi24(locale: Locale) {
        val resources: Resources = AppUtil.appContext.resources
        val configuration: Configuration = resources.configuration

        configuration.setLocale(locale)

        val localeList = LocaleList(locale)
        LocaleList.setDefault(localeList)
        configuration.setLocales(localeList)

        AppUtil.appContext.createConfigurationContext(configuration)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    fun updateLocaleLegacy(locale: Locale) {
        val resources: Resources = AppUtil.appContext.resources
        val configuration: Configuration = resources.configuration

        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * An unsupported locale is logged and changes no state. Otherwise currentLocale is set first,
     * so languageTag, countryCode and later wrapContext calls see the new value.
     */
    fun updateLocale(locale: Locale) {
        if (!isSupportedLocale(locale)) {
            Logger2.log(TAG, "updateLocale, $locale un support")
            return
        }
        currentLocale = locale
        applyConfigLocale(locale)
        Locale.setDefault(locale)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateLocaleApi24(locale)
        } else {
            updateLocaleLegacy(locale)
        }
    }

    /**
     * Read from the system resources, not the app's, so setLanguage does not change it.
     */
    override val systemLanguage: String?
        @Suppress("DEPRECATION")
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Resources.getSystem()?.configuration?.locales?.get(0)?.language
        } else {
            Resources.getSystem()?.configuration?.locale?.language
        }

    override fun init() {
        // Other processes skip this and keep the English default.
        if (!ProcessNameUtil.isMainProcess()) {
            Logger2.log(TAG, "init, is not ui process")
            return
        }
        // Fallback order: the provider's locale when its language is not empty, then the first
        // locale of the app resources, then the JVM default.
        val locale = systemLocale ?: appLocale ?: Locale.getDefault()
        val defaultLocale = if (locale?.language == "zh" && locale.country.uppercase() != "CN") {
            Locale("zh", "TW")
        } else {
            locale
        } ?: defaultLanguage.locale
        // A locale whose language is not supported falls back to English.
        setLanguage(if (isSupportedLocale(defaultLocale)) {
            Language.getLanguageBy(defaultLocale)
        } else {
            Logger2.log(TAG, "init, $defaultLocale un support")
            Language.getLanguageBy(defaultLanguage.locale)
        })
    }

    /**
     * Ignores newConfig and pushes currentLanguage back into the resources.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        setLanguage(currentLanguage)
    }

    override val supportedLanguages: List<Language>
        get() = config.getSupportedLanguages()

    override fun setLanguage(language: Language) {
        // An unsupported language keeps the old currentLanguage, and updateLocale repeats the
        // check and returns early.
        if (isSupportedLocale(language.locale)) currentLanguage = language
        updateLocale(language.locale)
    }

    /**
     * Locale.US keeps the upper-casing independent of the device locale.
     */
    override val countryCode: String
        get() = currentLocale.country.uppercase(Locale.US)
}

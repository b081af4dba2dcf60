/*
 * Every read asks LocaleManagerHolder for its instance again, so nothing is cached here and a
 * change made through that manager shows at once. All the language-code getters return
 * getCurrentLanguage's string under different names, while getLocale and getLanguageCountry give
 * the Locale side. Setting goes through the Language enum, so only a locale that maps to one of
 * its entries is applied. The file's JVM name lets Java reach getLanguageManager as
 * LanguageManagerAccess.getLanguageManager().
 */
@file:JvmName("LanguageManagerAccess")

package com.lanlatix.frame.locale.language

import android.content.res.Configuration
import app.locale.LocaleManagerHolder
import com.lanlatix.frame.locale.language.data.Language
import java.util.Locale

/** The app's language: its code (as the server takes it) and Locale. */
interface ILanguageManager {
    val currentLocale: Locale

    fun init()

    fun getLocale(): Locale

    /** The language code of the app, e.g. "en", "id", "zh_TW". */
    fun getCurrentLanguage(): String

    fun currentLanguage(): String

    fun getLanguage(): String

    fun getLanguageCode(): String

    fun currentLanguageCode(): String

    fun getLanguageCountry(): String

    fun setLanguage(locale: Locale)

    fun onConfigurationChanged(newConfig: Configuration)
}

/**
 * The language of the app's LocaleManager (app.locale), under the names the frame's callers use; before that
 * manager is made, the device's language.
 */
class LanguageManager : ILanguageManager {
    override val currentLocale: Locale
        get() = getLocale()

    override fun init() {
        // init and onConfigurationChanged do nothing while the holder has no instance.
        LocaleManagerHolder.getInstance()?.init()
    }

    override fun getLocale(): Locale = LocaleManagerHolder.getInstance()?.currentLanguage?.locale ?: Locale.getDefault()

    /**
     * Falls back to the default Locale's language part alone, so that result never has a region
     * such as TW.
     */
    override fun getCurrentLanguage(): String = LocaleManagerHolder.getInstance()?.languageTag ?: Locale.getDefault().language

    override fun currentLanguage(): String = getCurrentLanguage()

    override fun getLanguage(): String = getCurrentLanguage()

    override fun getLanguageCode(): String = getCurrentLanguage()

    override fun currentLanguageCode(): String = getCurrentLanguage()

    /**
     * Locale.getCountry gives an empty string when the locale has no region.
     */
    override fun getLanguageCountry(): String = getLocale().country

    override fun setLanguage(locale: Locale) {
        // Matches on the language part only, so zh-TW picks the first entry in enum order whose
        // language is zh; an unknown language returns with nothing changed.
        val language = Language.values().firstOrNull { it.locale.language == locale.language } ?: return
        LocaleManagerHolder.getInstance()?.setLanguage(language)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        LocaleManagerHolder.getInstance()?.onConfigurationChanged(newConfig)
    }

    /** The Locale of each language the language screen offers. */
    companion object {
        fun arabic(): Locale = Language.AR.locale
        fun simplifiedChinese(): Locale = Language.ZH.locale
        fun english(): Locale = Language.EN.locale
        fun hindi(): Locale = Language.HI.locale
        fun turkish(): Locale = Language.TR.locale
        fun thai(): Locale = Language.TH.locale
        fun bengali(): Locale = Language.BN.locale
        fun vietnamese(): Locale = Language.VI.locale
        fun urdu(): Locale = Language.UR.locale
        fun indonesian(): Locale = Language.ID.locale
        fun malay(): Locale = Language.MS.locale
        fun tagalog(): Locale = Language.TL.locale
        fun portuguese(): Locale = Language.PT.locale
    }
}

fun getLanguageManager(): ILanguageManager = languageManager

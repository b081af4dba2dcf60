/*
 * Supplies a fixed list of supported languages and stores or rebuilds the current locale from the
 * language, country and variant fields kept in AppPref.
 */
package app.locale3

import app.locale2.LanguageProvider
import com.lanlatix.frame.locale.language.data.Language
import com.lanlatix.weparty.storage.AppPref
import java.util.Locale

class LocaleSettings : LanguageProvider {
    /**
     * Holds 22 entries, and the same list instance is returned on every call.
     */
    private val supportedLanguages: List<Language> = listOf(Language.AR, Language.EN, Language.HI,
        Language.TR, Language.TH,
        Language.BN, Language.VI, Language.UR, Language.ID, Language.TL, Language.MS
        ,Language.PT, Language.ES, Language.RU, Language.KK, Language.KY, Language.UZ, Language.TK, Language.TG,
        Language.FA, Language.ZH, Language.ZH_TW
    )

    override fun getSupportedLanguages(): List<Language> {
        return supportedLanguages
    }

    override fun getLocale(): Locale {
        return AppPref.run {
            // Builds a new Locale on each call, so after setLocale(null) this yields a locale with
            // empty language, country and variant.
            Locale(languageCode, languageCountry, languageVariant)
        }
    }

    // 传入 null 时各项均保存为空串
    override fun setLocale(locale: Locale?) {
        AppPref.run {
            languageCode = locale?.language ?: ""
            languageCountry = locale?.country ?: ""
            languageVariant = locale?.variant ?: ""
        }
    }
}

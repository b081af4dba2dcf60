/*
 * Lists the supported languages and sets or reads the current locale; setLocale accepts null,
 * while getLocale always returns a non-null Locale.
 */
package app.locale2

import com.lanlatix.frame.locale.language.data.Language
import java.util.Locale

interface LanguageProvider {
    fun getSupportedLanguages(): List<Language>
    fun setLocale(locale: Locale?)
    fun getLocale(): Locale
}

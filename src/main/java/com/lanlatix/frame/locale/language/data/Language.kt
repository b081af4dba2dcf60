/*
 * Maps each supported language to a case-sensitive code, a Locale and its native display name. A
 * Language can be resolved from either a code string or a Locale, falling back to EN unless the
 * caller passes another default. Both lookups return the first matching entry in declaration
 * order, so the order of the entries decides ties.
 */
package com.lanlatix.frame.locale.language.data

import java.util.Locale

/**
 * 语言枚举
 * @param code 语言代码，大小写敏感
 * @param locale 语言
 * @param desc 描述
 */
enum class Language(
    val code: String,//大小写敏感
    val locale: Locale,
    val desc: String
) {
    AR("ar", Locale("ar"), "العربية"),
    BN("bn", Locale("bn"), "বাংলা"),
    EN("en", Locale("en"), "English"),
    ES("es", Locale("es"), "español"),
    HI("hi", Locale("hi"), "हिन्दी"),
    ID("id", Locale("in"), "Bahasa Indonesia"),
    KK("kk", Locale("kk"), "қазақ"),
    KY("ky", Locale("ky"), "Кыргызча"),
    MS("ms", Locale("ms"), "Malay"),
    PT("pt", Locale("pt"), "Português"),
    RU("ru", Locale("ru"), "Русский"),
    TG("tg", Locale("tg"), "тоҷикӣ"),
    TH("th", Locale("th"), "ไทย"),
    TK("tk", Locale("tk"), "Türkmenler"),
    TL("tl", Locale("tl"), "Filipino"),
    TR("tr", Locale("tr"), "Türkçe"),
    TA("ta", Locale("ta"), "தமிழ்"),
    TE("te", Locale("te"), "తెలుగు"),
    UZ("uz", Locale("uz"), "o'zbek"),
    VI("vi", Locale("vi"), "Tiếng Việt"),
    UR("ur", Locale("ur"), "اردو"),
    PA("pa", Locale("pa"), "ਪੰਜਾਬੀ"),
    FA("fa", Locale("fa"), "فارسی"),

    ZH("zh", Locale("zh", "CN"), "简体中文"),
    ZH_TW("zh", Locale("zh", "TW"), "繁體中文"),
    ;

    companion object {

        @JvmStatic
        fun getLanguageBy(code: String?, default: Language = EN): Language {
            // A null or unknown code gives the default; "zh" always gives ZH, never ZH_TW, because
            // both share that code and ZH comes first.
            return entries.find { it.code == code } ?: default
        }

        @JvmStatic
        fun getLanguageBy(locale: Locale, default: Language = EN): Language {
            // A requested country must equal the entry's country unless the entry has none: zh_TW
            // skips ZH (CN) and matches ZH_TW, en_US matches EN, and plain "zh" matches ZH.
            return entries.find {
                if (!locale.country.isNullOrEmpty()) {
                    it.locale.language == locale.language
                            && (it.locale.country.isNullOrEmpty() || it.locale.country == locale.country)
                } else {
                    it.locale.language == locale.language
                }
            } ?: default
        }
    }
}

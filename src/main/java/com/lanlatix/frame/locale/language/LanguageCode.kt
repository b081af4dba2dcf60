/*
 * Maps language code strings to enum constants, falling back to a default the caller picks.
 * findByCode scans values() in declaration order and matches exactly, so case matters.
 * getLanguageCodeBy is a static entry point for Java callers.
 */
package com.lanlatix.frame.locale.language

enum class LanguageCode(val code: String) {

    /**
     * 中文
     */
    ZH("zh"),

    /**
     * 英语
     */
    EN("en"),

    /**
     * 阿拉伯语
     */
    AR("ar"),

    /**
     * 印度语
     */
    HI("hi"),

    /**
     * 土耳其语
     */
    TR("tr"),

    /**
     * 泰语
     */
    TH("th"),

    /**
     * 孟加拉语
     */
    BN("bn"),

    /**
     * 越南语
     */
    VI("vi"),

    /**
     * 乌尔都语
     */
    UR("ur"),

    /**
     * 印尼语
     */
    IN("in"),

    /**
     * 印度尼西亚
     */
    ID("id"),

    /**
     * 菲律宾
     */
    TL("tl"),

    /**
     * 马来西亚
     */
    MS("ms"),

    /**
     * 葡萄牙语
     */
    PT("pt");

    companion object {
        /**
         * An unknown or differently cased code such as "EN" returns default, which is EN unless
         * one is given.
         */
        fun findByCode(code: String, default: LanguageCode = EN): LanguageCode {
            for (languageCode in values()) {
                if (languageCode.code == code) {
                    return languageCode
                }
            }
            return default
        }

        @JvmStatic
        fun getLanguageCodeBy(code: String, defaultCode: LanguageCode): LanguageCode {
            return findByCode(code, defaultCode)
        }
    }
}

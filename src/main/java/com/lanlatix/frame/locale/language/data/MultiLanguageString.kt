package com.lanlatix.frame.locale.language.data

/**
 * A text in several languages, as the server sends it: language code to text.
 */
class MultiLanguageString : HashMap<String, String>() {
    /** The text in the language; else the English one; else any; else "". */
    fun getString(language: String?): String = language?.let { get(it) } ?: get(Language.EN.code) ?: values.firstOrNull() ?: ""
}

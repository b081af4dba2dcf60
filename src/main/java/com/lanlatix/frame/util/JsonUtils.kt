package com.lanlatix.frame.util

import org.json.JSONObject

/** Parsing JSON and numbers from text without throwing, and the md5 keys of urls and paths. */
object JsonUtils {
    /** The object the text holds, or null when it is empty or no JSON object. */
    @JvmStatic
    fun parseJson(text: String?): JSONObject? {
        if (text.isNullOrEmpty()) return null
        return try {
            JSONObject(text)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun parseJsonObject(text: String?): JSONObject? = parseJson(text)

    @JvmStatic
    fun toJSONObject(text: String?): JSONObject? = parseJson(text)

    @JvmStatic
    fun toIntOrDefault(text: String?, default: Int): Int = text?.trim()?.toIntOrNull() ?: default

    @JvmStatic
    fun parseInt(text: String?): Int = toIntOrDefault(text, 0)

    @JvmStatic
    fun toInt(text: String?): Int = toIntOrDefault(text, 0)

    /** The md5 of the text as 32 lower-case hex digits. */
    @JvmStatic
    fun md5(text: String): String = text.md5()

    @JvmStatic fun getMd5(text: String): String = md5(text)
    @JvmStatic fun hash(text: String): String = md5(text)
    @JvmStatic fun hashKey(text: String): String = md5(text)
    @JvmStatic fun toKey(text: String): String = md5(text)
    @JvmStatic fun toFileId(text: String): String = md5(text)

    /** The text indented when it holds a JSON object; any other text as it is. */
    @JvmStatic
    fun format(text: String): String = parseJson(text)?.toString(2) ?: text
}

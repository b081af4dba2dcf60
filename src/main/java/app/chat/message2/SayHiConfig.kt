/*
 * Say-hi configuration parsed by Gson through ExtReflectiveTypeAdapterFactory. It holds a
 * multi-language text and per-region lists of gift ids, and both may be null.
 */
package app.chat.message2

import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class SayHiConfig(
    @SerializedName(value = "content")
    @GsonNullable
    private val content: MultiLanguageString? = null,
    @SerializedName(value = "regionGifts")
    @GsonNullable
    val regionGifts: Map<String, List<Long>?>? = null,
) {

    /**
     * 获取本地化的文本配置
     */
    fun getLocalizedContent(language: String?): String? {
        // Delegates to MultiLanguageString.getString with the given language, and returns null
        // when no content is configured.
        return content?.getString(language)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SayHiConfig) return false
        if (content != other.content) return false
        if (regionGifts != other.regionGifts) return false
        return true
    }

    /**
     * A null field hashes as 0, so a config with neither field set hashes to 0.
     */
    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result = 31 * result + (regionGifts?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SayHiConfig(content=$content, regionGifts=$regionGifts)"
    }

}

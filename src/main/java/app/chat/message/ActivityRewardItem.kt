/*
 * Gson model for one reward entry in ActivityRewardInfo. Its name field holds embedded JSON.
 * getLocalizedName parses that JSON with the shared gson instance into a MultiLanguageString, then
 * reads the entry for the requested language.
 */
package app.chat.message

import android.util.Log
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.locale.language.data.MultiLanguageString
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import com.google.gson.reflect.TypeToken

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ActivityRewardItem(
    @SerializedName("issueToPackage")
    val issueToPackage: Int,
    @SerializedName("num")
    val num: Int,
    @SerializedName("rewardNum")
    val rewardNum: Long?,
    @GsonNullable
    @SerializedName("rewardDuration")
    val rewardDuration: Long?,
    @GsonNullable
    @SerializedName("rewardEffectTime")
    val rewardEffectTime: Long?,
    @GsonNullable
    @SerializedName("rewardResourceId")
    val rewardResourceId: Int,
    @SerializedName("rewardResourceType")
    val rewardResourceType: String,
    @SerializedName("rewardResourceUrl")
    val rewardResourceUrl: String,
    @SerializedName("rewardResourceName")
    val rewardResourceName: String,
) {
    /**
     * The empty subclass keeps the generic type MultiLanguageString at runtime, so its type can be
     * passed to gson.fromJson.
     */
    class LanguageTypeToken : TypeToken<MultiLanguageString>()

    // rewardResourceName holds a JSON multi-language string; resolve it for the given language
    fun getLocalizedName(language: String?): String {
        /**
         * The outer catch turns any other exception, such as one thrown by getString, into an
         * empty name, so callers never see an exception.
         */
        return try {
            if (rewardResourceName.isEmpty()) {
                return ""
            }
            // A parse failure is logged and becomes null instead of being thrown, which leads to
            // the empty-string fallback below.
            val multiLanguageString: MultiLanguageString? = try {
                gson.fromJson(rewardResourceName, LanguageTypeToken().type)
            } catch (e: Exception) {
                Log.e("tag_gson", "froJsonErrorNull, e:${e}")
                null
            }
            // An unparseable name, or a language with no match, both give "" rather than null.
            multiLanguageString?.getString(language) ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}

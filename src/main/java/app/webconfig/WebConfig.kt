/*
 * Gson-mapped configuration read from the JSON keys clear_cache_version and loader_type; only the
 * cache-version string is exposed, through version().
 */
package app.webconfig

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class WebConfig(
    @Must
    @SerializedName("clear_cache_version")
    private val clearCacheVersion: String,
    @SerializedName("loader_type")
    private val loaderType: Int
) {
    fun version(): String = clearCacheVersion
}

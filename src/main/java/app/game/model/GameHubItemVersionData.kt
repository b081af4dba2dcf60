/*
 * Holds one version entry read from JSON: its version name, numeric version code, minimum client
 * version and resource URL.
 */
package app.game.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Gson serializes this class through the named adapter factory instead of its default reflective
 * adapter.
 */
@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class GameHubItemVersionData(
    @SerializedName("version")
    var version: String,
    @SerializedName("versionCode")
    var versionCode: Int,
    @SerializedName("minClientVersion")
    var minClientVersion: Int,
    @SerializedName("resourceUrl")
    var resourceUrl: String
)

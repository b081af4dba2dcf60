/*
 * Holds the fishing game's configValue and url as non-null strings, both marked Must, read from
 * JSON with a class-level adapter factory.
 */
package app.decor

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
internal data class FishingGameConfig(
    @Must @SerializedName("configValue") var configValue: String,
    @Must @SerializedName("url") var url: String,
)

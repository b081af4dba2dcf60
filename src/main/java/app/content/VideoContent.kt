/*
 * Holds a video message payload decoded from a message body's content: a cover URL, a video URL,
 * and a width and height.
 */
package app.content

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class VideoContent(
    @Must @SerializedName("coverUrl") val coverUrl: String,
    @Must @SerializedName("videoUrl") val videoUrl: String,
    @Must @SerializedName("width") val width: Int,
    @Must @SerializedName("height") val height: Int,
)

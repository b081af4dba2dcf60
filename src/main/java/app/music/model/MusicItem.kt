/*
 * Gson model of one music track, parsed through the adapter factory named on the class. Several
 * JSON keys differ from their property names, such as musicId mapping to audioId, name to title
 * and singer to artist.
 */
package app.music.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class MusicItem(
        @Must
        @SerializedName("musicId")
        var audioId: Long = 0,
        @SerializedName("albumId")
        var albumId: Long = 0,
        @SerializedName("album")
        var album: String = "",
        @Must
        @SerializedName("name")
        var title: String = "",
        @SerializedName("singer")
        var artist: String = "",
        @Must
        @SerializedName("duration")
        var duration: Int = 0,
        var hasAlbumIcon: Boolean = false,
        var path: String = "",
        @Must
        @SerializedName("musicUrl")
        var url: String = "",
        @SerializedName("time")
        var addTime: Long = 0L,
        var added: Boolean = false,
        var playing: Boolean = false
) {

    /**
     * Returns true for every item as written, whatever path or url hold.
     */
    val isAvailable: Boolean
        get() = true

}

/*
 * Holds lyric lines and a duration parsed from JSON, and rebuilds the lyric text by joining the
 * lines.
 */
package app.music

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 歌词信息.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class LyricInfo {
    @SerializedName("lyric")
    private lateinit var lyricLines: List<String>
    @SerializedName("duration")
    var duration = 0L


    /**
     *
     * 歌词.
     */
    fun getLyric(): String {
        // Joins with the platform separator, so ["a","b"] becomes "a\nb" on Unix; throws if
        // lyricLines was never set, since it is lateinit.
        return lyricLines.joinToString(System.lineSeparator())
    }
}

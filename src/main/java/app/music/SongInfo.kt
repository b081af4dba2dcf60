/*
 * Song record read from JSON by Gson. The ids default to 0, and the string and list fields are
 * lateinit, so reading one the payload lacked throws.
 */
package app.music

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 歌曲信息.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class SongInfo {
    @SerializedName("id")
    var id = 0L
    @SerializedName("uid")
    var uid = 0L
    @SerializedName("avatarUrl")
    lateinit var avatarUrl: String
    @SerializedName("name")
    lateinit var name: String
    @SerializedName("author")
    lateinit var author: String
    @SerializedName("songName")
    lateinit var songName: String
    /**
     * Each entry is a LyricInfo, whose getLyric joins its own lines.
     */
    @SerializedName("lyricInfos")
    lateinit var lyricInfos: List<LyricInfo>
}

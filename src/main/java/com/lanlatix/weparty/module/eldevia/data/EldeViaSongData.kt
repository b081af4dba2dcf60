/*
 * Describes one song offered in a round: id, songName (typed as a Long), author, lyric lines, the
 * duration and URL of its first part, and a uid and name pair. It is filled from JSON by field
 * names and parceled field by field, with lyric written as a string list and read back as a new
 * ArrayList.
 */
package com.lanlatix.weparty.module.eldevia.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class EldeViaSongData(
    @SerializedName("id")
    val id: Long,
    @SerializedName("songName")
    val songName: Long,
    @SerializedName("author")
    val author: String,
    @SerializedName("lyric")
    val lyric: List<String>,
    @SerializedName("partOneDuration")
    val partOneDuration: Long,
    @SerializedName("partOneUrl")
    val partOneUrl: String,
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("name")
    val name: String,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.id)
        dest.writeLong(this.songName)
        dest.writeString(this.author)
        // writeStringList writes the element count followed by each string, which
        // createStringArrayList reads back into a fresh list.
        dest.writeStringList(this.lyric)
        dest.writeLong(this.partOneDuration)
        dest.writeString(this.partOneUrl)
        dest.writeLong(this.uid)
        dest.writeString(this.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EldeViaSongData> {
            // Reads fields in writeToParcel's order; every string and the lyric list pass through
            // checkNotNull, so a null read back throws IllegalStateException.
            override fun createFromParcel(source: Parcel) = EldeViaSongData(
                source.readLong(),
                source.readLong(),
                checkNotNull(source.readString()),
                checkNotNull(source.createStringArrayList()),
                source.readLong(),
                checkNotNull(source.readString()),
                source.readLong(),
                checkNotNull(source.readString()),
            )

            override fun newArray(size: Int): Array<EldeViaSongData?> = arrayOfNulls(size)
        }
    }

}

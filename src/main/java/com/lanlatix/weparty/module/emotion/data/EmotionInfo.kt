/*
 * Describes one emotion resource that is parsed from JSON and passed between Android components as
 * a Parcelable. Gson fills the fields through the annotated names and the listed adapter factory.
 * writeToParcel and CREATOR carry every field by hand in constructor order. The last several
 * fields are var, so download state can be updated on an existing instance.
 */
package com.lanlatix.weparty.module.emotion.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * Because this is a data class, equals and hashCode include the mutable download fields, so an
 * instance's equality and hash change as its download progresses.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class EmotionInfo(
    @Must
    @SerializedName("iconUrl")
    val iconUrl: String = "",
    @Must
    @SerializedName("name")
    val name: String = "",
    @Must
    @SerializedName("packageUrl")
    val packageUrl: String = "",
    @SerializedName("randomBegin")
    val randomBegin: Int? = null,
    @SerializedName("randomEnd")
    val randomEnd: Int? = null,
    @Must
    @SerializedName("resourceId")
    val id: Int = 0,
    @Must
    @SerializedName("sort")
    val sort: Int = 0,
    @Must
    @SerializedName("status")
    val status: Int = 0,
    @Must
    @SerializedName("type")
    val type: Int = 0,
    @Must
    @SerializedName("version")
    val version: Int = 0,
    @Must
    @SerializedName("resultDuration")
    var resultDuration: Int = 0,
    @SerializedName("duration")
    @GsonNullable
    var duration: Int = 0,
    @SerializedName("kind")
    var kind: Int = 0,
    @SerializedName("scaleRatio")
    var scaleRatio: Float = 1F,
    @SerializedName("downloadStatus")
    var downloadStatus: Int = 0, // 1 下载中，2 下载完成
    @SerializedName("downloadProgress")
    var downloadProgress: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in exactly the order createFromParcel reads them. Adding, removing or
     * reordering a field must change both, or later values shift into the wrong slots.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(iconUrl)
        out.writeString(name)
        out.writeString(packageUrl)
        // Nullable ints use a presence flag: randomBegin = 5 writes 1 then 5, while null writes
        // only 0, so the reader knows whether a second int follows.
        if (randomBegin == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(randomBegin)
        }
        if (randomEnd == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(randomEnd)
        }
        out.writeInt(id)
        out.writeInt(sort)
        out.writeInt(status)
        out.writeInt(type)
        out.writeInt(version)
        out.writeInt(resultDuration)
        out.writeInt(duration)
        out.writeInt(kind)
        out.writeFloat(scaleRatio)
        out.writeInt(downloadStatus)
        out.writeInt(downloadProgress)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmotionInfo> = object : Parcelable.Creator<EmotionInfo> {
            // Arguments are positional and match the constructor order. The strings are never null
            // here because writeToParcel writes non-null Strings.
            override fun createFromParcel(parcel: Parcel) = EmotionInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<EmotionInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}

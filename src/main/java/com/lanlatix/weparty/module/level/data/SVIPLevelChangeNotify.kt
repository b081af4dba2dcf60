/*
 * Holds an SVIP level change message for a user and lets it travel in a Parcel, with Gson mapping
 * each field to the JSON key named in SerializedName. writeToParcel and createFromParcel share one
 * fixed order: uid as a long, then content, url, svipMedalUrl and svipLabelUrl as strings, then
 * type, nextLevel and currentLevel as ints.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class SVIPLevelChangeNotify(
    // 用户uid
    @SerializedName("uid")
    val uid: Long,

    // 文字提示
    @SerializedName("content")
    val content: String,

    @SerializedName("url")
    val url: String,

    // svip 勋章url
    @SerializedName("svipMedalUrl")
    val svipMedalUrl: String,

    // svip 标签url
    @SerializedName("svipLabelUrl")
    val svipLabelUrl: String,

    // 变更类型
    @SerializedName("type")
    val type: Int,

    // 下一等级
    @SerializedName("nextLevel")
    val nextLevel: Int,

    // 当前等级
    @SerializedName("currentLevel")
    val currentLevel: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The four strings are declared non-null, so they are written with no null marker, and the
     * field order here must match the reader below.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(uid)
        out.writeString(content)
        out.writeString(url)
        out.writeString(svipMedalUrl)
        out.writeString(svipLabelUrl)
        out.writeInt(type)
        out.writeInt(nextLevel)
        out.writeInt(currentLevel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SVIPLevelChangeNotify> = object : Parcelable.Creator<SVIPLevelChangeNotify> {
            override fun createFromParcel(parcel: Parcel): SVIPLevelChangeNotify {
                // Arguments follow the constructor order, which matches the write order, and each
                // readString()!! throws NullPointerException if the parcel yields a null string.
                return SVIPLevelChangeNotify(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SVIPLevelChangeNotify?> {
                return arrayOfNulls(size)
            }
        }
    }
}

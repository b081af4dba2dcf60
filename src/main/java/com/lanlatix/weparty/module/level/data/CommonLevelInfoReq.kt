/*
 * Describes a level-info request by levelType, with optional objectIds and region, and is
 * serialized by Gson and as a Parcelable. When no seqid is given at construction, it gets the
 * current time in milliseconds.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CommonLevelInfoReq(
    @SerializedName("levelType") val levelType: Int,
    @SerializedName("objectIds") val objectIds: List<String>? = null,
    @GsonNullable @SerializedName("region") val region: String? = null,
    @SerializedName("seqid") val seqid: Long = System.currentTimeMillis()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(levelType)
        // writeStringList writes a null list as a null marker, which createStringArrayList reads
        // back as null.
        dest.writeStringList(objectIds)
        dest.writeString(region)
        dest.writeLong(seqid)
    }

    internal class ParcelCreator : Parcelable.Creator<CommonLevelInfoReq> {
        override fun newArray(size: Int): Array<CommonLevelInfoReq?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): CommonLevelInfoReq {
            return CommonLevelInfoReq(
                levelType = source.readInt(),
                objectIds = source.createStringArrayList(),
                region = source.readString(),
                seqid = source.readLong()
            )
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonLevelInfoReq> = ParcelCreator()
    }
}

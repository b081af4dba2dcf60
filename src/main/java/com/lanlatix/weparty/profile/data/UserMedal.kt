/*
 * Parcelable medal record with type, level, static url and dynamic url, parsed from JSON keys of
 * the same names. It is written to and read from a Parcel by hand, in a fixed field order.
 */
package com.lanlatix.weparty.profile.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserMedal(
    @SerializedName("type")
    val type: Long,
    @SerializedName("level")
    val level: Int,
    @SerializedName("url")
    val url: String,
    @SerializedName("dynamicUrl")
    val dynamicUrl: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields as long, int, string, string. createFromParcel must mirror this order
     * exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(type)
        out.writeInt(level)
        out.writeString(url)
        out.writeString(dynamicUrl)
    }

    companion object CREATOR : Parcelable.Creator<UserMedal> {
        /**
         * Both strings are non-null fields, so each readString result is asserted non-null with
         * !!.
         */
        override fun createFromParcel(parcel: Parcel): UserMedal {
            return UserMedal(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<UserMedal?> {
            return arrayOfNulls(size)
        }
    }
}

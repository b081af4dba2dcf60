/*
 * Holds announcement text with a uid, read from the JSON keys text and uid, and passed between
 * Android components as a Parcelable. writeToParcel and createFromParcel must keep the same order,
 * string then long.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class AnnouncementInfo(
    @SerializedName("text") val text: String,
    @SerializedName("uid") val uid: Long
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeLong(uid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AnnouncementInfo> {
        override fun createFromParcel(parcel: Parcel): AnnouncementInfo {
            // The !! throws if the parcel holds a null string.
            return AnnouncementInfo(parcel.readString()!!, parcel.readLong())
        }

        override fun newArray(size: Int): Array<AnnouncementInfo?> {
            return arrayOfNulls(size)
        }
    }
}

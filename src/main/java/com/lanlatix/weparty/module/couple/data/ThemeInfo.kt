/*
 * Describes a couple theme that Gson fills through a custom reflective adapter factory, that
 * travels between components as a Parcelable and that list diffing compares as a DiffableItem.
 */
package com.lanlatix.weparty.module.couple.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ThemeInfo(
    @SerializedName("themeId")
    val themeId: Long = 0L,
    @SerializedName("themeImg")
    val themeImg: String,
    @SerializedName("cpLevel")
    val cpLevel: Int,
    @SerializedName("status")
    var status: Int,
    @SerializedName("disable")
    val disable: Boolean
): android.os.Parcelable, DiffableItem {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * All fields are compared, so a change to status or disable alone is seen as different.
     * Passing a non-ThemeInfo throws ClassCastException.
     */
    override fun areContentsTheSame(newItem: DiffableItem): Boolean = this == (newItem as ThemeInfo)


    /**
     * True only for themeId 0, which is also the constructor default, so a theme built without an
     * id counts as the default one.
     */
    fun isDefault() = themeId == 0L

    /**
     * The field order must match createFromParcel; disable is written as 1 or 0 and read back as
     * true for any nonzero value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.themeId)
        dest.writeString(this.themeImg)
        dest.writeInt(this.cpLevel)
        dest.writeInt(this.status)
        dest.writeInt(if (disable) 1 else 0)
    }

    /**
     * Named CREATOR so that Parcelable can find it; the companion object itself serves as the
     * creator.
     */
    companion object CREATOR : Parcelable.Creator<ThemeInfo> {
        override fun createFromParcel(parcel: Parcel): ThemeInfo {
            return ThemeInfo(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ThemeInfo?> {
            return arrayOfNulls(size)
        }
    }

}

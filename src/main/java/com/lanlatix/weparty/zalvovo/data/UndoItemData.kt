/*
 * Holds a single integer, read from the JSON key "diamond" and parceled as one int. Unlike the op
 * classes, it implements Parcelable directly rather than extending GameToNativeOpData.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UndoItemData(
    @SerializedName("diamond")
    val diamond: Int
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.diamond)
    }

    override fun describeContents(): Int {
        return 0
    }

    class UndoItemDataCreator : Parcelable.Creator<UndoItemData> {
        override fun createFromParcel(parcel: Parcel): UndoItemData {
            // The only field is written and read as one int, so a parcel round trip restores
            // diamond exactly, including zero or negative values.
            return UndoItemData(parcel.readInt())
        }

        override fun newArray(size: Int): Array<UndoItemData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UndoItemData> = UndoItemDataCreator()
    }
}

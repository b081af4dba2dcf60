package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A Parcelable operation record with no data; it writes and reads one constant int.
 */
class ClickHelpOpData: GameToNativeOpData() {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClickHelpOpData> {
            override fun createFromParcel(parcel: Parcel): ClickHelpOpData {
                // Throws away the int from writeToParcel so the parcel's read position matches
                // what was written.
                parcel.readInt()
                return ClickHelpOpData()
            }

            override fun newArray(size: Int): Array<ClickHelpOpData?> {
                return arrayOfNulls<ClickHelpOpData>(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the count of ints matters here; createFromParcel never looks at the value 1.
        out.writeInt(1)
    }
}

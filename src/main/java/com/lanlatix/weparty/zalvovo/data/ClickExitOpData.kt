package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable

/**
 * A Parcelable operation record with no data; its parcel form is one constant int.
 */
class ClickExitOpData : GameToNativeOpData() {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClickExitOpData> {
            override fun createFromParcel(parcel: Parcel): ClickExitOpData {
                // Skips the int written by writeToParcel so that reads and writes stay paired.
                parcel.readInt()
                return ClickExitOpData()
            }

            override fun newArray(size: Int): Array<ClickExitOpData?> {
                return arrayOfNulls<ClickExitOpData>(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The written value is ignored on read; only the one-int layout has to match
        // createFromParcel.
        out.writeInt(1)
    }
}

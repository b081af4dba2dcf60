/*
 * A Parcelable operation record with no fields; it writes one constant int to the parcel and reads
 * it back.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable

class ClickRestartOpData : GameToNativeOpData() {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClickRestartOpData> {
            override fun createFromParcel(parcel: Parcel): ClickRestartOpData {
                // Consumes the int from writeToParcel and ignores its value, so the parcel stays
                // aligned.
                parcel.readInt()
                return ClickRestartOpData()
            }

            override fun newArray(size: Int): Array<ClickRestartOpData?> {
                return arrayOfNulls<ClickRestartOpData>(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // createFromParcel depends on exactly one int being here, not on its value.
        out.writeInt(1)
    }
}

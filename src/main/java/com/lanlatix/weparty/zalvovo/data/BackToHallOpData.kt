/*
 * A Parcelable operation record with no fields; its parcel form is a single constant int.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable

class BackToHallOpData : GameToNativeOpData() {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BackToHallOpData> {
            override fun createFromParcel(parcel: Parcel): BackToHallOpData {
                // Reads back and throws away the int that writeToParcel wrote, so the parcel
                // position stays aligned.
                parcel.readInt()
                return BackToHallOpData()
            }

            override fun newArray(size: Int): Array<BackToHallOpData?> {
                return arrayOfNulls<BackToHallOpData>(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The value 1 is never checked on read; only the number of ints has to match
        // createFromParcel.
        out.writeInt(1)
    }
}

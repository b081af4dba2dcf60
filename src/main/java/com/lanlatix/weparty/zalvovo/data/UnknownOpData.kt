/*
 * A GameToNativeOpData with no fields, parceled as one placeholder int. The creator reads that int
 * back, ignores it and returns a fresh instance.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable

class UnknownOpData : GameToNativeOpData() {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class UnknownOpDataCreator : Parcelable.Creator<UnknownOpData> {
        override fun createFromParcel(parcel: Parcel): UnknownOpData {
            // Matches the single writeInt above so the parcel cursor ends past this object.
            parcel.readInt()
            return UnknownOpData()
        }

        override fun newArray(size: Int): Array<UnknownOpData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnknownOpData> = UnknownOpDataCreator()
    }
}

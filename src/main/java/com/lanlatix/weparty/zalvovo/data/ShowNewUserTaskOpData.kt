/*
 * A payload-free GameToNativeOpData marker whose parcel image is one int. Writer and creator stay
 * symmetric: one int goes out and one int comes back and is ignored, then a new instance is
 * returned.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable

class ShowNewUserTaskOpData: GameToNativeOpData() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    class ShowNewUserTaskOpDataCreator : Parcelable.Creator<ShowNewUserTaskOpData> {
        override fun createFromParcel(parcel: Parcel): ShowNewUserTaskOpData {
            // Reading the int is required even though its value is unused; skipping it would shift
            // every later read from the same parcel.
            parcel.readInt()
            return ShowNewUserTaskOpData()
        }

        override fun newArray(size: Int): Array<ShowNewUserTaskOpData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShowNewUserTaskOpData> = ShowNewUserTaskOpDataCreator()
    }
}

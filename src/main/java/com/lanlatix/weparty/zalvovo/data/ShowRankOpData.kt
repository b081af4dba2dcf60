/*
 * A GameToNativeOpData marker with no fields that is parceled as a single int. The creator
 * discards that int on the way back and rebuilds an empty instance.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable

class ShowRankOpData: GameToNativeOpData(){
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ShowRankOpDataCreator : Parcelable.Creator<ShowRankOpData> {
        override fun createFromParcel(parcel: Parcel): ShowRankOpData {
            // Keeps the parcel position in step with writeToParcel, which always writes exactly
            // one int.
            parcel.readInt()
            return ShowRankOpData()
        }

        override fun newArray(size: Int): Array<ShowRankOpData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShowRankOpData> = ShowRankOpDataCreator()
    }
}

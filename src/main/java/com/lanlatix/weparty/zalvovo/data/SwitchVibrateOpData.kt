/*
 * A payload-free GameToNativeOpData marker whose whole parcel form is a single int. The int is
 * written on the way out, then read and discarded by the creator on the way back.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable

class SwitchVibrateOpData: GameToNativeOpData(){
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class SwitchVibrateOpDataCreator : Parcelable.Creator<SwitchVibrateOpData> {
        override fun createFromParcel(parcel: Parcel): SwitchVibrateOpData {
            // The read keeps this creator in step with writeToParcel; dropping it would misalign
            // any following parcel data.
            parcel.readInt()
            return SwitchVibrateOpData()
        }

        override fun newArray(size: Int): Array<SwitchVibrateOpData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwitchVibrateOpData> = SwitchVibrateOpDataCreator()
    }
}

/*
 * A GameToNativeOpData marker that carries no data of its own and is parceled as one int. The
 * creator reads that int back without using it and returns a new instance.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable

class SwitchSoundOpData: GameToNativeOpData(){
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class SwitchSoundOpDataCreator : Parcelable.Creator<SwitchSoundOpData> {
        override fun createFromParcel(parcel: Parcel): SwitchSoundOpData {
            // Consumes the one int written above so that later reads from the same parcel start in
            // the right place.
            parcel.readInt()
            return SwitchSoundOpData()
        }

        override fun newArray(size: Int): Array<SwitchSoundOpData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwitchSoundOpData> = SwitchSoundOpDataCreator()
    }
}

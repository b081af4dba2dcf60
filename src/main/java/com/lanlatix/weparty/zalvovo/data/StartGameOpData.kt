/*
 * A field-less GameToNativeOpData marker. Its parcel content is one placeholder int, which
 * createFromParcel reads and ignores before returning a new instance.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable

class StartGameOpData: GameToNativeOpData(){
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }


    override fun describeContents(): Int {
        return 0
    }

    class StartGameOpDataCreator : Parcelable.Creator<StartGameOpData> {
        override fun createFromParcel(parcel: Parcel): StartGameOpData {
            // Without this read the cursor would stay on the placeholder and corrupt whatever
            // follows in the parcel.
            parcel.readInt()
            return StartGameOpData()
        }

        override fun newArray(size: Int): Array<StartGameOpData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StartGameOpData> = StartGameOpDataCreator()
    }
}

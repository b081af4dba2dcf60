/*
 * A GameToNativeOpData marker with no payload, so its type alone is the message. Its parcel form
 * is one placeholder int, which the creator reads and throws away before building a fresh
 * instance.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable

class ShowGameRuleOpData: GameToNativeOpData(){
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ShowGameRuleOpDataCreator : Parcelable.Creator<ShowGameRuleOpData> {
        override fun createFromParcel(parcel: Parcel): ShowGameRuleOpData {
            // Consumes the placeholder int so that any data parceled after this object stays
            // aligned.
            parcel.readInt()
            return ShowGameRuleOpData()
        }

        override fun newArray(size: Int): Array<ShowGameRuleOpData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShowGameRuleOpData> = ShowGameRuleOpDataCreator()
    }
}

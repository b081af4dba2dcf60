/*
 * Pairs a UserPackageInfo with a chosen count, the element type that the select-package dialog
 * hands to its callback.
 */
package com.lanlatix.weparty.module.backpack

import android.os.Parcel
import android.os.Parcelable

data class SelectUserPackageInfo(
    val selectNum: Int,
    val packageInfo: UserPackageInfo
) : Parcelable  {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(selectNum)
        // The nested info is written inline right after selectNum. createFromParcel must read the
        // Int first and then hand the same parcel to UserPackageInfo.CREATOR; changing either
        // order breaks the round trip.
        packageInfo.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SelectUserPackageInfo> {
        override fun createFromParcel(parcel: Parcel): SelectUserPackageInfo {
            return SelectUserPackageInfo(parcel.readInt(), UserPackageInfo.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<SelectUserPackageInfo?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Wraps a single member name as a Parcelable, and the parcel holds just that one string, written
 * by writeToParcel and read back by the parcel constructor through CREATOR.
 */
package com.lanlatix.weparty.module.family.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class FamilyMemberInfo(
    val name: String
) : Parcelable {
    /**
     * Throws if the parcel yields a null string, because name is non-null and the read uses !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class FamilyMemberInfoCreator : Parcelable.Creator<FamilyMemberInfo> {
        override fun createFromParcel(parcel: Parcel): FamilyMemberInfo {
            return FamilyMemberInfo(parcel)
        }

        override fun newArray(size: Int): Array<FamilyMemberInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilyMemberInfo> = FamilyMemberInfoCreator()
    }
}

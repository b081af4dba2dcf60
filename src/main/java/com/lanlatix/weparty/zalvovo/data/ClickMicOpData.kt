/*
 * An operation record holding one user id. Gson serializes it under the key "uid", and it can be
 * passed through a Parcel.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ClickMicOpData(
    @SerializedName("uid")
    val uid: Long
) : GameToNativeOpData() {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClickMicOpData> {
            override fun createFromParcel(parcel: Parcel): ClickMicOpData {
                // Rebuilds the record from the single long that writeToParcel wrote. Both methods
                // have to change together if fields are added.
                return ClickMicOpData(
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<ClickMicOpData?> {
                return arrayOfNulls<ClickMicOpData>(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, uid 7 becomes exactly one 64-bit long in the parcel.
        out.writeLong(uid)
    }
}

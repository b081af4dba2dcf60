/*
 * An operation record holding one user id. Gson serializes it under the key "uid", and it can also
 * travel through a Parcel.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ClickAvatarOpData(
    @SerializedName("uid")
    val uid: Long
) : GameToNativeOpData() {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClickAvatarOpData> {
            override fun createFromParcel(parcel: Parcel): ClickAvatarOpData {
                // Reads exactly the one long that writeToParcel wrote. A new field has to be added
                // to both methods in the same order.
                return ClickAvatarOpData(
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<ClickAvatarOpData?> {
                return arrayOfNulls<ClickAvatarOpData>(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, uid 42 goes into the parcel as one 64-bit long and nothing else.
        out.writeLong(uid)
    }
}

/*
 * Carries a duration as a Long, which Gson takes from the "duration" key and which is parceled
 * with writeLong. Because it is a data class extending GameToNativeOpData, two instances with the
 * same duration are equal.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class VibrateOpData(@SerializedName("duration")val duration: Long) : GameToNativeOpData() {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(this.duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    class VibrateOpDataCreator : Parcelable.Creator<VibrateOpData> {
        override fun createFromParcel(parcel: Parcel): VibrateOpData {
            // readLong must pair with writeLong above; reading an int here would take only part of
            // the written value and misalign the parcel.
            return VibrateOpData(parcel.readLong())
        }

        override fun newArray(size: Int): Array<VibrateOpData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VibrateOpData> = VibrateOpDataCreator()
    }
}

/*
 * Carries one sound name, which Gson reads from the "sound_name" key and which is parceled as a
 * single string. Because it is a data class, equals and hashCode depend only on soundName.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class StopSoundOpData(@SerializedName("sound_name")val soundName: String) : GameToNativeOpData() {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.soundName)
    }

    override fun describeContents(): Int {
        return 0
    }

    class StopSoundOpDataCreator : Parcelable.Creator<StopSoundOpData> {
        override fun createFromParcel(parcel: Parcel): StopSoundOpData {
            // The !! makes creation throw NullPointerException if the parcel holds a null string
            // at this position. soundName is non-null, so writeToParcel itself never writes one.
            return StopSoundOpData(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StopSoundOpData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StopSoundOpData> = StopSoundOpDataCreator()
    }
}

/*
 * Holds the background and foreground resource URLs for one mic seat, filled from JSON through the
 * Gson names and sent between components as a Parcelable.
 */
package com.lanlatix.weparty.module.theme.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MicSeatDecorateInfo(
    @SerializedName(value = "bgResUrl")
    val bgResUrl: String? = null,
    @SerializedName(value = "fgResUrl")
    val fgResUrl: String? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MicSeatDecorateInfo> = object : Parcelable.Creator<MicSeatDecorateInfo> {
            override fun createFromParcel(parcel: Parcel): MicSeatDecorateInfo {
                return MicSeatDecorateInfo(parcel)
            }

            override fun newArray(size: Int): Array<MicSeatDecorateInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads bgResUrl then fgResUrl, the order writeToParcel writes them; changing one side alone
     * would swap the two URLs.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bgResUrl)
        parcel.writeString(fgResUrl)
    }

}

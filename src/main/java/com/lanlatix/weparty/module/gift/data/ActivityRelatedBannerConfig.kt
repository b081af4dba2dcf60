/*
 * Holds a banner's id, image URL and jump URL, read from JSON by Gson and carried through Android
 * Parcels, including nested inside ActivityGiftItem's parcel.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ActivityRelatedBannerConfig(
    @SerializedName("id") val id: Long,
    @SerializedName("imgUrl") val imgUrl: String,
    @SerializedName("jumpUrl") val jumpUrl: String
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(id)
    out.writeString(imgUrl)
    out.writeString(jumpUrl)
  }

  class BannerConfigCreator : Parcelable.Creator<ActivityRelatedBannerConfig> {
    /**
     * Reads id, imgUrl and jumpUrl in the order writeToParcel writes them; a null string from the
     * parcel throws because of the non-null assertions.
     */
    override fun createFromParcel(parcel: Parcel) = ActivityRelatedBannerConfig(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun newArray(size: Int): Array<ActivityRelatedBannerConfig?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ActivityRelatedBannerConfig> = BannerConfigCreator()
  }
}

/*
 * Holds an activity parsed from JSON, with an optional banner config and related gift ids, and
 * passes it through Android Parcels. GiftItemCreator must read fields in the exact order
 * writeToParcel writes them, including the presence flag before the banner and the count before
 * the gift ids.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ActivityGiftItem(
    @SerializedName("id") val activityId: Long,
    @SerializedName("name") val activityName: String,
    @SerializedName("nameAr") val nameAr: String,
    @SerializedName("nameEn") val nameEn: String,
    @GsonNullable @SerializedName("bannerConfig") val relatedBannerConfig: ActivityRelatedBannerConfig?,
    @SerializedName("relatedGiftIds") val giftIds: List<Long>
) : Parcelable {

  fun isActivityValid(): Boolean {
    // Only when both the banner config and the gift ids are missing is the activity invalid;
    // either one alone is enough.
    if (relatedBannerConfig == null && giftIds.isEmpty()) {
      return false
    }
    return true
  }

  fun isBannerValid(): Boolean {
    // The config must exist and both URLs must be non-empty, so a banner with an empty image or
    // jump URL is rejected.
    if (relatedBannerConfig == null || relatedBannerConfig.imgUrl.isEmpty() || relatedBannerConfig.jumpUrl.isEmpty()) {
      return false
    }
    return true
  }

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeLong(activityId)
    out.writeString(activityName)
    out.writeString(nameAr)

    out.writeString(nameEn)

    // Writes 0 when absent and 1 when present, so the creator knows whether banner fields follow.
    if (relatedBannerConfig == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      relatedBannerConfig.writeToParcel(out, flags)
    }

    out.writeInt(giftIds.size)
    for (i in giftIds) out.writeLong(i)
  }

  /**
   * Any language other than "en" or "zh" falls back to the Arabic name.
   */
  fun getActivityName(language: String): String {
    return when (language) {
      "en" -> nameEn
      "zh" -> activityName
      else -> nameAr
    }
  }

  class GiftItemCreator : Parcelable.Creator<ActivityGiftItem> {
    override fun createFromParcel(parcel: Parcel): ActivityGiftItem {
      val id = parcel.readLong()
      val name = parcel.readString()!!
      val nameAr = parcel.readString()!!
      val nameEn = parcel.readString()!!
      val bannerConfig = if (parcel.readInt() == 0) null
      else ActivityRelatedBannerConfig.CREATOR.createFromParcel(parcel)
      // The count written first sizes the list, and then each element reads one long.
      val giftIds = List(parcel.readInt()) {
        parcel.readLong()
      }
      return ActivityGiftItem(id, name, nameAr, nameEn, bannerConfig, giftIds)
    }

    override fun newArray(size: Int): Array<ActivityGiftItem?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ActivityGiftItem> = GiftItemCreator()
  }
}

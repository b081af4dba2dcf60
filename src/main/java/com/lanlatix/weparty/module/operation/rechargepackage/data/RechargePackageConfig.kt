/*
 * Holds one recharge package config from JSON: type and entrance codes, a default icon plus nine
 * per-language icons, text, and reward and coin numbers. getIcon picks the icon for a language
 * code. The Parcelable methods copy every field in one fixed order.
 */
package com.lanlatix.weparty.module.operation.rechargepackage.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.frame.locale.language.data.Language
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RechargePackageConfig(
    @Must @SerializedName("type") val type: Int,
    @SerializedName("entrance") val entrance: Int,
    @SerializedName("icon") val icon: String,
    @SerializedName("arIcon") val arIcon: String,
    @SerializedName("hiIcon") val hiIcon: String,
    @SerializedName("trIcon") val trIcon: String,
    @SerializedName("zhIcon") val zhIcon: String,
    @SerializedName("thIcon") val thIcon: String,
    @SerializedName("bnIcon") val bdIcon: String,
    @SerializedName("viIcon") val viIcon: String,
    @SerializedName("urIcon") val urIcon: String,
    @SerializedName("esIcon") val esIcon: String,
    @SerializedName("desc") val desc: String,
    @SerializedName("title") val title: String,
    @SerializedName("rewardType") val rewardType: Int,
    @SerializedName("rewardValue") val rewardValue: Int,
    @SerializedName("coins") val coins: Int
): Parcelable {

  /**
   * Language.getLanguageBy turns the code into a Language. For the nine listed languages an empty
   * localized icon falls back to icon, so AR with arIcon "" returns icon. Any other result returns
   * icon directly.
   */
  fun getIcon(language: String): String {
    return when (Language.getLanguageBy(language)) {
      Language.ZH -> zhIcon.ifEmpty { icon }
      Language.AR -> arIcon.ifEmpty { icon }
      Language.HI -> hiIcon.ifEmpty { icon }
      Language.TR -> trIcon.ifEmpty { icon }
      Language.TH -> thIcon.ifEmpty { icon }
      // BN reads bdIcon, which is the property bound to the JSON key bnIcon.
      Language.BN -> bdIcon.ifEmpty { icon }
      Language.VI -> viIcon.ifEmpty { icon }
      Language.UR -> urIcon.ifEmpty { icon }
      Language.ES -> esIcon.ifEmpty { icon }
      else -> icon
    }
  }

  /**
   * 0 means the parcel contents hold no file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * The order is two ints, twelve strings, then three ints. createFromParcel reads by position, so
   * any reorder or insertion must be made on both sides.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(type)
    out.writeInt(entrance)
    out.writeString(icon)
    out.writeString(arIcon)
    out.writeString(hiIcon)
    out.writeString(trIcon)
    out.writeString(zhIcon)
    out.writeString(thIcon)
    out.writeString(bdIcon)
    out.writeString(viIcon)
    out.writeString(urIcon)
    out.writeString(esIcon)
    out.writeString(desc)
    out.writeString(title)
    out.writeInt(rewardType)
    out.writeInt(rewardValue)
    out.writeInt(coins)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<RechargePackageConfig> {
      // Each readString()!! throws if a null string sits at that position, so every string field
      // must be written non-null.
      override fun createFromParcel(parcel: Parcel): RechargePackageConfig {
        return RechargePackageConfig(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )
      }

      // Returns a null-filled array of the requested size for Parcelable array reads.
      override fun newArray(size: Int): Array<RechargePackageConfig?> {
        return arrayOfNulls(size)
      }
    }
  }
}

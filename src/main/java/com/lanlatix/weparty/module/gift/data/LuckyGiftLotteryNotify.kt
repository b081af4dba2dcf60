/*
 * Holds a lucky-gift lottery notification that Gson fills by the serialized field names and that
 * is passed between Android components as a Parcelable. writeToParcel and CREATOR must follow the
 * same order: user info, then gift info, then the three ints.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.data.UserInfo

@com.google.gson.annotations.JsonAdapter(com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory::class)
data class LuckyGiftLotteryNotify(
  @com.google.gson.annotations.SerializedName("userInfo")
  val userInfo: UserInfo,
  @com.google.gson.annotations.SerializedName("giftInfo")
  val giftInfo: GiftInfo,
  @com.google.gson.annotations.SerializedName("lotteryRatio")
  val lotteryRatio: Int,
  @com.google.gson.annotations.SerializedName("lotteryCoins")
  val lotteryCoins: Int,
  @com.google.gson.annotations.SerializedName("showPlace")
  val showPlace: Int
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Writes the nested objects inline through their own writeToParcel with no null marker, so the
   * write order here must match createFromParcel exactly.
   */
  override fun writeToParcel(out: Parcel, flag: Int) {
    userInfo.writeToParcel(out, flag)
    giftInfo.writeToParcel(out, flag)
    out.writeInt(lotteryRatio)
    out.writeInt(lotteryCoins)
    out.writeInt(showPlace)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LuckyGiftLotteryNotify> = object : Parcelable.Creator<LuckyGiftLotteryNotify>{
      // Reads back in write order; since the three ints have the same type, reordering them would
      // silently swap ratio, coins and place.
      override fun createFromParcel(parcel: Parcel) = LuckyGiftLotteryNotify(
        com.lanlatix.weparty.module.profile.data.UserInfo.CREATOR.createFromParcel(parcel),
        com.lanlatix.weparty.module.gift.data.GiftInfo.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
      )
      override fun newArray(size: Int): Array<LuckyGiftLotteryNotify?> = arrayOfNulls(size)
    }
  }
}

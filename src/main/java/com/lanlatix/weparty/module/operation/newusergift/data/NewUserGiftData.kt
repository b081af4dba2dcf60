/*
 * Carries a new-user gift payload of reward details, gift coin amounts and a room id, filled by
 * Gson and passed around as a Parcelable. writeToParcel and CREATOR share one positional order:
 * reward count, the rewards, coin count, the coins, then roomId.
 */
package com.lanlatix.weparty.module.operation.newusergift.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class NewUserGiftData(
    @SerializedName("rewards") val rewards: List<RewardDetailData>,
    @SerializedName("giftCoins") val giftCoins: List<Int>,
    @SerializedName("roomId") val roomId: Long
): Parcelable {
  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    with(out) {
      writeInt(rewards.size)
      // Each reward writes its own fields, so the reader must hand the same parcel to
      // RewardDetailData.CREATOR at this point.
      for(v in rewards) v.writeToParcel(this, flags)
      writeInt(giftCoins.size)
      for(v in giftCoins) writeInt(v)
      writeLong(roomId)
    }
  }

  companion object {
    @JvmField val CREATOR = object : Parcelable.Creator<NewUserGiftData> {
      override fun createFromParcel(parcel: Parcel) = with(parcel) {
        // Each list is rebuilt by reading its count first and then that many items, so a count of
        // 0 gives an empty list.
        NewUserGiftData(
          rewards = arrayListOf<RewardDetailData>().apply { repeat(readInt()) { add(RewardDetailData.CREATOR.createFromParcel(this@with)) } },
          giftCoins = arrayListOf<Int>().apply { repeat(readInt()) { add(readInt()) } },
          roomId = readLong()
        )
      }

      override fun newArray(size: Int) = arrayOfNulls<NewUserGiftData>(size)
    }
  }
}

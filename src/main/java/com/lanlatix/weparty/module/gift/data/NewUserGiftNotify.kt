/*
 * Holds a new-user gift notification, made of a user and the list of rewards, filled from JSON and
 * passed through a Parcel. The list is written as a count followed by each reward, and CREATOR
 * reads it back in that same order.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.operation.activity.RewardDetailData
import com.lanlatix.weparty.module.profile.data.UserInfo

@com.google.gson.annotations.JsonAdapter(com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory::class)
data class NewUserGiftNotify(
  @com.google.gson.annotations.SerializedName("userInfo")
  val userInfo: UserInfo,
  @com.google.gson.annotations.SerializedName("rewards")
  val rewards: List<RewardDetailData>
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flag: Int) {
    userInfo.writeToParcel(out, flag)
    // The count prefix tells the reader how many rewards follow; an empty list writes 0 and no
    // items.
    out.writeInt(rewards.size)
    rewards.forEach { _item -> 
      _item.writeToParcel(out, flag)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<NewUserGiftNotify> = object : Parcelable.Creator<NewUserGiftNotify>{
      override fun createFromParcel(parcel: Parcel) = NewUserGiftNotify(
        com.lanlatix.weparty.module.profile.data.UserInfo.CREATOR.createFromParcel(parcel),
        parcel.readInt().let { size ->
          kotlin.collections.ArrayList<com.lanlatix.weparty.module.operation.activity.RewardDetailData>(size)
            .apply {
              // Example: a stored count of 3 creates a list with capacity 3 and then reads three
              // rewards in a row from the parcel.
              repeat(size) {
                add(com.lanlatix.weparty.module.operation.activity.RewardDetailData.CREATOR.createFromParcel(parcel))
              }
            }
        }
      )
      override fun newArray(size: Int): Array<NewUserGiftNotify?> = arrayOfNulls(size)
    }
  }
}
